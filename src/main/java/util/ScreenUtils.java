package util;

import android.content.Context;
import android.text.TextUtils;

import app.currency.DensityUtils;

/** Screen size and text helpers of the image gallery. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    /** True for a non-empty string of digits only. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
