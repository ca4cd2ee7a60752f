/*
 * Collects images, a start index and two display options, then starts ActivityImageGallery with
 * them as intent extras. Every setter returns the same builder, and build, getOptions and
 * withOptions return it unchanged, so any chain ends in start or show. The defaults are index 0,
 * save shown and zoom off.
 */
package gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnevel.imagegallery.activity.ActivityImageGallery;
import com.solnevel.imagegallery.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the images and options of the full-screen gallery and starts ActivityImageGallery with
 * them (the extras its readIntent reads). The several names of one setter are the callers' own.
 */
public class ImageGalleryBuilder {
    /**
     * The builder owns this list and images copies into it, so later changes to the caller's list
     * do not reach it.
     */
    private final ArrayList<Image> images = new ArrayList<>();
    private int position;
    private boolean showSave = true;
    private boolean zoomable;

    public static ImageGalleryBuilder create() {
        return new ImageGalleryBuilder();
    }

    public static ImageGalleryBuilder newBuilder() {
        return create();
    }

    public static ImageGalleryBuilder get() {
        return create();
    }

    public ImageGalleryBuilder getOptions() {
        return this;
    }

    public ImageGalleryBuilder withOptions() {
        return this;
    }

    public ImageGalleryBuilder build() {
        return this;
    }

    public ImageGalleryBuilder images(List<Image> list) {
        images.clear();
        // A null list leaves the builder with no images rather than failing.
        if (list != null) images.addAll(list);
        return this;
    }

    public ImageGalleryBuilder setImages(List<Image> list) {
        return images(list);
    }

    public ImageGalleryBuilder withImages(List<Image> list) {
        return images(list);
    }

    public ImageGalleryBuilder position(int index) {
        position = index;
        return this;
    }

    public ImageGalleryBuilder setPosition(int index) {
        return position(index);
    }

    public ImageGalleryBuilder startAt(int index) {
        return position(index);
    }

    public ImageGalleryBuilder startPosition(int index) {
        return position(index);
    }

    /** Only looking: no save action. */
    public ImageGalleryBuilder previewOnly() {
        showSave = false;
        return this;
    }

    /** The picture can be zoomed to fill the screen. */
    public ImageGalleryBuilder fullScreen() {
        zoomable = true;
        return this;
    }

    public void start(Context context) {
        Bundle bundle = new Bundle();
        // The list goes inside a nested bundle under these keys, the same keys ImageListFragment
        // uses for the gallery.
        bundle.putParcelableArrayList("intent_extra_images", images);
        Intent intent = new Intent(context, ActivityImageGallery.class)
                .putExtra("intent_extra_bundle_images", bundle)
                .putExtra("intent_extra_current_image_index", position)
                .putExtra("intent_extra_show_save", showSave)
                .putExtra("intent_extra_is_zoomable", zoomable);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only for such contexts.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void show(Context context) {
        start(context);
    }
}
