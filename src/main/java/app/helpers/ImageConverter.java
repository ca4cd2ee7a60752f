/*
 * Copies each API image into a new gallery image, carrying over only its url. The result is a new
 * list in the same order.
 */
package app.helpers;

import com.solnevel.android.restfulapi.common.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageConverter {
    public static ArrayList<com.solnevel.imagegallery.model.Image> toGalleryImages(List<Image> images) {
        ArrayList<com.solnevel.imagegallery.model.Image> results = new ArrayList<>();
        // A null input list throws NullPointerException here, and an empty list gives an empty
        // result.
        for (Image image : images) {
            com.solnevel.imagegallery.model.Image img = new com.solnevel.imagegallery.model.Image();
            img.setUrl(image.getUrl());
            results.add(img);
        }
        return results;
    }
}
