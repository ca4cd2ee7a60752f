/*
 * Shows order photos as image rows and opens an image gallery of all of them when one is tapped.
 * Each row's binding root is the image target, loaded from the photo URL without resizing. On a
 * tap, getSelectedImages converts the whole list into gallery Image objects, and the gallery
 * starts at the tapped row's position.
 */
package com.solnevel.android.usercenter.myorder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.imagegallery.model.Image;

import usercenter.databinding.ImageOnlyBinding;

import java.util.ArrayList;
import java.util.List;

import gallery.ImageGalleryBuilder;
import imageloader.ImageLoader;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /**
     * The caller's list is kept as is and may be null; getItemCount then reports zero.
     */
    private final List<Photo> photos;

    public PhotoAdapter(List<Photo> photos) {
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (photos != null) {
            count = photos.size();
        }
        return count;
    }

    /**
     * Converts every photo, not a chosen subset, copying only the URL into each Image. Returns
     * null for a null or empty list, and builds a new list on each call, so each tap reflects the
     * list's current contents.
     */
    public ArrayList<Image> getSelectedImages() {
        if (photos == null || photos.isEmpty()) {
            return null;
        }

        ArrayList<Image> images = new ArrayList<>();
        for (Photo photo : photos) {
            Image image = new Image();
            image.setUrl(photo.getUrl());
            images.add(image);
        }
        return images;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        holder.bind(photos.get(position));
    }

    @Override
    @NonNull public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                        int viewType) {
        ImageOnlyBinding binding = ImageOnlyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PhotoViewHolder(binding);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {


        private final ImageOnlyBinding binding;

        PhotoViewHolder(@NonNull ImageOnlyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(Photo photo) {
            // The binding root itself is the image view the loader draws into; there is no
            // separate child view.
            ImageLoader.with(itemView.getContext()).url(photo.getUrl()).disableResize().into(binding.getRoot());

            // Replaced on every bind, so a recycled row never keeps a listener from the photo it
            // showed before.
            itemView.setOnClickListener(view -> {
                ArrayList<Image> images = getSelectedImages();
                // The position is read when the row is clicked rather than captured at bind time,
                // so the gallery opens at the row's current place in the list.
                if (images != null && !images.isEmpty()) {
                    ImageGalleryBuilder.create().setImages(images).
                            setPosition(getBindingAdapterPosition()).build().start(itemView.getContext());
                }
            });
        }
    }
}
