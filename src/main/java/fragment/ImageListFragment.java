/*
 * Shows one tab's images as a three-column grid and links them to ActivityImageList, which must be
 * the hosting activity because each step casts to it. Images can arrive through setImages before
 * the view exists. They are kept in the images field and handed to the adapter in onViewCreated. A
 * tap starts ActivityImageGallery for a result with the host's display options. An updated list
 * coming back replaces this tab's list and is passed to the host under the tab's index.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.imagegallery.activity.ActivityImageGallery;
import com.solnevel.imagegallery.activity.ActivityImageList;
import com.solnevel.imagegallery.model.Image;

import java.util.ArrayList;
import java.util.List;

import gallery.ImageGridAdapter;

/**
 * One tab of ActivityImageList: its image list as a grid. A tap opens the gallery at that image
 * with the list screen's options; like changes coming back are handed to the list screen.
 */
public class ImageListFragment extends Fragment {
    private static final String ARG_INDEX = "index";
    private static final int REQUEST_GALLERY = 1;

    private ImageGridAdapter adapter;
    private List<Image> images = new ArrayList<>();

    public static ImageListFragment newInstance(int index) {
        ImageListFragment fragment = new ImageListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    private int getIndex() {
        // Without arguments the tab index falls back to 0.
        return getArguments() == null ? 0 : getArguments().getInt(ARG_INDEX);
    }

    public void setImages(List<Image> list) {
        // A null list becomes an empty one. The adapter exists only once onCreateView has run, and
        // onViewCreated reads this field again, so a list set earlier still shows.
        images = list == null ? new ArrayList<>() : list;
        if (adapter != null) adapter.setItems(images);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        adapter = new ImageGridAdapter(inflater.getContext());
        adapter.setOnItemClickListener((position, image) -> openGallery(position));
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ActivityImageList) requireActivity()).bindFragment(this, getIndex());
        adapter.setItems(images);
    }

    private void openGallery(int position) {
        ActivityImageList host = (ActivityImageList) requireActivity();
        Bundle bundle = new Bundle();
        // Packs a copy of the current list under the same bundle and list keys that
        // onActivityResult reads back.
        bundle.putParcelableArrayList("intent_extra_images", new ArrayList<>(images));
        Intent intent = new Intent(host, ActivityImageGallery.class)
                .putExtra("intent_extra_bundle_images", bundle)
                .putExtra("intent_extra_current_image_index", position)
                .putExtra("intent_extra_show_share", host.isShowShare())
                .putExtra("intent_extra_show_like", host.isShowLike())
                .putExtra("intent_extra_show_save", host.isShowSave())
                .putExtra("intent_extra_is_zoomable", host.isZoomable())
                .putExtra("intent_extra_share_content", host.getShareContent());
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results without data are ignored, and a missing bundle or list
        // leaves the current images as they are.
        if (requestCode != REQUEST_GALLERY || data == null) return;
        Bundle bundle = data.getBundleExtra("intent_extra_bundle_images");
        List<Image> updated = bundle == null ? null : bundle.getParcelableArrayList("intent_extra_images");
        if (updated != null) {
            setImages(updated);
            ((ActivityImageList) requireActivity()).updateImages(updated, getIndex());
        }
    }
}
