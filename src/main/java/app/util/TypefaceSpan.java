package app.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Change the typeface family of the text to which the span is attached.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public TypefaceSpan(final Typeface typeface) {
        if (typeface == null) {
            throw new IllegalArgumentException("typeface is null");
        }
        this.typeface = typeface;
    }

    // Fakes bold or italic where the paint asks for a style the typeface lacks.
    private void applyStyle(final Paint textPaint) {
        final Typeface oldTypeface = textPaint.getTypeface();
        int style = oldTypeface != null
                    ? oldTypeface.getStyle()
                    : Typeface.NORMAL;
        // Drops style bits the new typeface already provides, so only missing ones are faked.
        // Example: paint BOLD_ITALIC (3) with a BOLD (1) typeface gives 3 & ~1 = 2, so only italic
        // is faked.
        style &= ~typeface.getStyle();
        if ((style & Typeface.BOLD) != 0) {
            textPaint.setFakeBoldText(true);
        }
        if ((style & Typeface.ITALIC) != 0) {
            textPaint.setTextSkewX(-0.25f);
        }
        textPaint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        applyStyle(textPaint);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        // Measuring uses the same changes, so measured width matches the drawn text.
        applyStyle(paint);
    }
}
