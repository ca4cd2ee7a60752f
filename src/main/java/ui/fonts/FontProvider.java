/*
 * Maps the two font roles, title and body, to font resources and loads each one through
 * ResourcesCompat with the caller's context.
 */
package ui.fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.solnevel.android.resource.library.R;

public class FontProvider {
    public static Typeface getTitleFont(Context context) {
        return ResourcesCompat.getFont(context, R.font.firstFontResId);
    }

    public static Typeface getBodyFont(Context context) {
        return ResourcesCompat.getFont(context, R.font.secondFontResId);
    }
}
