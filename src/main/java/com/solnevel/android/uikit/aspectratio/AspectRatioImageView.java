/*
 * Sizes an image view so its height always follows its width times the ratio held by an
 * AspectRatioHelper, which reads the ratio from layout attributes when constructed. Unlike the
 * frame layout variant, this view has no switch to turn it off.
 */
package com.solnevel.android.uikit.aspectratio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ratio.AspectRatioHelper;

public class AspectRatioImageView extends AppCompatImageView {

    private AspectRatioHelper ratioHelper = new AspectRatioHelper(this);

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public float getAspectRatio() {
        return ratioHelper.getAspectRatio();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The ratio scales width to height with truncation, for example 200 × 1.5 = 300. Both
        // specs are passed as EXACTLY, so a wrap_content height is overridden.
        int height = (int)(width * ratioHelper.getAspectRatio());
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float widthRatio) {
        ratioHelper.setAspectRatio(widthRatio);
    }

    public AspectRatioImageView(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        ratioHelper.loadAttributes(context, attrs);
    }
}
