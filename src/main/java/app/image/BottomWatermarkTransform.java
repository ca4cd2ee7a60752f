/*
 * Glide bitmap transformation that copies the image into a pooled bitmap of the same size and
 * draws the localized label in a translucent rounded box near the bottom-right corner. The label
 * is part of equals, hashCode and the disk-cache key, so images with different label strings are
 * cached separately.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.solnevel.android.uikit.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Draws a small label (the GIF badge text) in a dark box at the bottom-right corner. */
public class BottomWatermarkTransform extends BitmapTransformation {
    private static final String ID = "app.image.BottomWatermarkTransform";
    private final String label;
    private final float density;

    public BottomWatermarkTransform(Context context) {
        label = context.getString(R.string.image_gif_watermark);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // getConfig can return null, in which case ARGB_8888 is used.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The result keeps the source size; outWidth and outHeight are not used.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        // Sizes scale with density. For example, at density 2 the text is 24 px and the padding 8
        // px, so the box is 40 px tall and as wide as the text plus 16 px, with an 8 px gap to the
        // right and bottom edges.
        text.setTextSize(12 * density);
        float pad = 4 * density;
        float w = text.measureText(label) + 2 * pad;
        float h = text.getTextSize() + 2 * pad;
        RectF box = new RectF(result.getWidth() - w - pad, result.getHeight() - h - pad,
                result.getWidth() - pad, result.getHeight() - pad);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(0x99000000);
        canvas.drawRoundRect(box, pad, pad, bg);
        // The baseline sits one padding above the box bottom, raised by the descent so letters
        // with descenders stay inside.
        canvas.drawText(label, box.left + pad, box.bottom - pad - text.descent(), text);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Glide's memory cache keys on equals and hashCode, so two instances with the same label
        // count as the same transformation.
        return o instanceof BottomWatermarkTransform && ((BottomWatermarkTransform) o).label.equals(label);
    }

    @Override
    public int hashCode() {
        return (ID + label).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Must match equals; the same ID-plus-label string feeds the disk cache key.
        messageDigest.update((ID + label).getBytes(StandardCharsets.UTF_8));
    }
}
