/*
 * Glide transformation that crops from the top-left corner to a height derived from the width and
 * a ratio. The ratio is the whole identity for caching.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Keeps the top of the image, cropped to height = width × ratio (never taller than the image). */
public class HeightCropTransform extends BitmapTransformation {
    private static final String ID = "app.image.HeightCropTransform";
    private final float ratio;

    public HeightCropTransform(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        // Example: width 1000 and ratio 0.5 give 500 rows; if the image is only 400 tall it stays
        // 400. A ratio of 0 or below still keeps one row.
        int height = Math.max(1, Math.min(toTransform.getHeight(), (int) (width * ratio)));
        if (height == toTransform.getHeight()) {
            // When no rows are removed, the source bitmap itself is returned instead of a copy.
            return toTransform;
        }
        // Takes the full width and the top height rows.
        return Bitmap.createBitmap(toTransform, 0, 0, width, height);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HeightCropTransform && ((HeightCropTransform) o).ratio == ratio;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which compares ratios exactly.
        return ID.hashCode() + Float.floatToIntBits(ratio);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ratio's string form enters the disk cache key, so each ratio is cached separately.
        messageDigest.update((ID + ratio).getBytes(StandardCharsets.UTF_8));
    }
}
