/*
 * Draws a text string into a bitmap at one of two text sizes and keeps the bitmaps in a map held
 * by one shared instance. getInstance creates that instance on its first call and keeps the
 * application context. getDrawable looks up the size-and-text key, and on a miss measures the
 * text, draws it into a bitmap just large enough and caches it. Each call returns a new drawable
 * around the cached bitmap.
 */
package ui.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Emoticons are emoji strings; this draws one into a drawable, small (24sp) for inline use or
 * large (48sp) for an emoticon message. Drawn bitmaps are cached by size and text.
 */
public class EmoticonResources {
    private static EmoticonResources instance;

    private final Context context;
    private final Map<String, Bitmap> cache = new HashMap<>();

    private EmoticonResources(Context context) {
        // Taking the application context keeps the shared instance from holding on to whatever
        // context the first caller passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized EmoticonResources getInstance(Context context) {
        if (instance == null) instance = new EmoticonResources(context);
        return instance;
    }

    public Drawable getDrawable(String emoji, boolean small) {
        // A null emoji is drawn and cached the same way as the empty text.
        String text = emoji == null ? "" : emoji;
        // The prefix keeps the two sizes apart, so one emoji can have two entries, "s:" plus the
        // text and "l:" plus the text.
        String key = (small ? "s:" : "l:") + text;
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, small ? 24 : 48,
                    context.getResources().getDisplayMetrics()));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Math.max keeps each side at least 1 px, because Bitmap.createBitmap rejects a zero
            // width or height.
            int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
            // Ascent is negative, so descent minus ascent is the full line height; for example an
            // ascent of -50.2 and a descent of 12.9 give ceil(63.1) = 64 px.
            int height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Using -ascent as the baseline y puts the top of the tallest glyphs at row 0, so
            // nothing is clipped at the top.
            new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
            cache.put(key, bitmap);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
