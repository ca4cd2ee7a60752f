/*
 * Keeps a ratio that starts at 1, which layout attributes or setAspectRatio can replace.
 */
package ratio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.solnevel.android.uikit.R;

/** Holds a view's aspect ratio (height per unit of width), read from the aspectRatio attribute. */
public class AspectRatioHelper {
    private final View view;
    private float aspectRatio = 1f;

    public AspectRatioHelper(View view) {
        this.view = view;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Asks the view to measure again so the new ratio takes effect.
        view.requestLayout();
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        // The current ratio is the fallback when the attribute is absent, so a missing attribute
        // keeps 1.
        aspectRatio = a.getFloat(R.styleable.AspectRatioView_aspectRatio, aspectRatio);
        // The TypedArray goes back to a shared pool and must not be read after this.
        a.recycle();
    }
}
