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

import java.util.ArrayList;
import java.util.List;

import permission.PermissionRequester;

/**
 * Grid of the device's photos (newest first) to pick up to MAX_COUNT of them; "done" returns the
 * file paths as SELECTED_PHOTOS. Reads the options app.picker.PhotoPicker puts in the intent.
 */
public class PhotoPickerActivity extends BaseActivity {
    private final List<String> photos = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private boolean showGif;
    private TextView doneButton;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("MAX_COUNT", 9);
        showGif = intent.getBooleanExtra("SHOW_GIF", false);
        ArrayList<String> original = intent.getStringArrayListExtra("ORIGINAL_PHOTOS");
        if (original != null) selected = new ArrayList<>(original);

        findViewById(R.id.picker_back).setOnClickListener(v -> finish());
        doneButton = findViewById(R.id.picker_done);
        doneButton.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
            finish();
        });
        RecyclerView grid = findViewById(R.id.picker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, intent.getIntExtra("column", 4)));
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        updateDone();

        disposeOnDestroy(new PermissionRequester(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) loadPhotos();
                }));
    }

    private void loadPhotos() {
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) photos.add(c.getString(0));
        }
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        doneButton.setText(getString(R.string.picker_done, selected.size(), maxCount));
        doneButton.setEnabled(!selected.isEmpty());
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SquareItemLayout item = (SquareItemLayout) getLayoutInflater().inflate(R.layout.photo_picker_item, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String path = photos.get(position);
            ImageView image = holder.itemView.findViewById(R.id.picker_image);
            CheckBox check = holder.itemView.findViewById(R.id.picker_check);
            Glide.with(image).load(path).centerCrop().into(image);
            check.setChecked(selected.contains(path));
            holder.itemView.setOnClickListener(v -> {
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
            return photos.size();
        }
    }
}
