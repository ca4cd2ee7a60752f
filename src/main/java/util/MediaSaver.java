package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/** Writes pictures to the device gallery. */
public final class MediaSaver {
    private MediaSaver() {
    }

    /** Saves the bitmap as a new gallery picture; false when the media store refuses it. */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        String title = "IMG_" + System.currentTimeMillis();
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null) != null;
    }
}
