/*
 * Shows a grid of the device's image files for picking up to a maximum number of them, and returns
 * the chosen file paths when the user taps done. onCreate reads the options from the intent, wires
 * the buttons and the adapter, then asks for storage access and fills the photos list only once
 * access is granted. The selected list is shared by three paths: tile taps in PhotoAdapter, a
 * photo taken from the camera tile, and the done button. With the camera tile on, every photo
 * index is shifted by one in the grid.
 */
package com.solnevel.android.photopicker;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.popcorn.R;
import com.solnevel.android.photopicker.widget.SquareItemLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import camera.CameraHelper;
import log.Logger;
import permission.PermissionRequester;

/**
 * Grid of the device's photos (newest first) to pick up to MAX_COUNT of them; "done" returns the
 * file paths as SELECTED_PHOTOS. Reads the options app.picker.PhotoPicker puts in the intent. With
 * SHOW_CAMERA the first tile takes a photo, which joins the grid and the selection.
 */
public class PhotoPickerActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1;
    private final List<String> photos = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private boolean showGif;
    private boolean showCamera;
    private TextView doneButton;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker);
        Intent intent = getIntent();
        // Defaults when the extras are absent: at most 9 photos, GIFs hidden, no camera tile, and
        // 4 columns in the grid.
        maxCount = intent.getIntExtra("MAX_COUNT", 9);
        showGif = intent.getBooleanExtra("SHOW_GIF", false);
        showCamera = intent.getBooleanExtra("SHOW_CAMERA", false);
        ArrayList<String> original = intent.getStringArrayListExtra("ORIGINAL_PHOTOS");
        // A copy is made, so taps change only this activity's list and not the one held by the
        // intent.
        if (original != null) selected = new ArrayList<>(original);

        findViewById(R.id.picker_back).setOnClickListener(v -> finish());
        doneButton = findViewById(R.id.picker_done);
        doneButton.setOnClickListener(v -> {
            // The same list the taps edited is returned, in the order the paths were added.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
            finish();
        });
        RecyclerView grid = findViewById(R.id.picker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, intent.getIntExtra("column", 4)));
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        // Called before any photo loads, so the button starts at 0 and disabled unless
        // ORIGINAL_PHOTOS preselected some paths.
        updateDone();

        disposeOnDestroy(new PermissionRequester(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // On denial nothing loads, and the grid stays empty apart from the camera tile
                    // if it is on.
                    if (granted) loadPhotos();
                }));
    }

    private void loadPhotos() {
        // Without SHOW_GIF the query filters with "mime_type != image/gif". With it, the selection
        // and its args are both null and every image row is read.
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        // Column 0 is DATA, the file path. DATE_ADDED DESC puts the newest first, and
        // try-with-resources closes the cursor. A null cursor adds nothing.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) photos.add(c.getString(0));
        }
        adapter.notifyDataSetChanged();
    }

    private void takePhoto() {
        try {
            // If building the capture intent throws, the error is only logged and no camera opens.
            startActivityForResult(new CameraHelper(this).createCaptureIntent(), REQUEST_CAMERA);
        } catch (IOException e) {
            Logger.error(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            String path = new CameraHelper(this).getPhotoPath();
            // Index 0 places the new photo first among the photos, right after the camera tile.
            photos.add(0, path);
            // The photo is preselected only while there is room. At the maximum it appears in the
            // grid unchecked.
            if (selected.size() < maxCount) selected.add(path);
            adapter.notifyDataSetChanged();
            updateDone();
        }
    }

    private void updateDone() {
        // The label is filled with the count and the maximum, for example 2 and 9.
        doneButton.setText(getString(R.string.picker_done, selected.size(), maxCount));
        doneButton.setEnabled(!selected.isEmpty());
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_CAMERA = 1;

        @Override
        public int getItemViewType(int position) {
            // Only position 0 can be the camera type, and only when SHOW_CAMERA is set. Every
            // other tile is type 0.
            return showCamera && position == 0 ? TYPE_CAMERA : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SquareItemLayout item = (SquareItemLayout) getLayoutInflater().inflate(R.layout.photo_picker_item, parent, false);
            // A holder's view type never changes, so the camera tile is set up once here instead
            // of in onBindViewHolder.
            if (viewType == TYPE_CAMERA) {
                ImageView image = item.findViewById(R.id.picker_image);
                image.setImageResource(R.drawable.picker_camera);
                image.setContentDescription(getString(R.string.photo_take));
                item.findViewById(R.id.picker_check).setVisibility(View.GONE);
                item.setOnClickListener(v -> takePhoto());
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The camera tile has no photo to bind.
            if (getItemViewType(position) == TYPE_CAMERA) return;
            // This undoes the camera offset: with the tile, grid position 3 reads photos[2].
            String path = photos.get(showCamera ? position - 1 : position);
            ImageView image = holder.itemView.findViewById(R.id.picker_image);
            CheckBox check = holder.itemView.findViewById(R.id.picker_check);
            Glide.with(image).load(path).centerCrop().into(image);
            check.setChecked(selected.contains(path));
            holder.itemView.setOnClickListener(v -> {
                // A tap toggles the photo. remove returns true if the path was selected, and it is
                // then unchecked. Otherwise the path is added only below maxCount, so at the limit
                // the tap changes nothing.
                if (selected.remove(path)) {
                    check.setChecked(false);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                    check.setChecked(true);
                }
                updateDone();
            });
        }

        @Override
        public int getItemCount() {
            // This adds one slot for the camera tile when it is shown.
            return showCamera ? photos.size() + 1 : photos.size();
        }
    }
}
