/*
 * Lays out its children at a fixed width-to-height ratio while the ratio is enabled, and measures
 * like a normal FrameLayout when it is not. The ratio is stored in an AspectRatioHelper, which
 * also reads it from layout attributes at construction.
 */
package com.solnevel.android.uikit.aspectratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ratio.AspectRatioHelper;

public class AspectRatioFrameLayout extends FrameLayout {

    private AspectRatioHelper ratioHelper = new AspectRatioHelper(this);

    private boolean aspectRatioEnabled = true;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        // Routes to the three-argument constructor, so attributes are loaded for this path too.
        this(context, attrs, 0);
    }

    public float getAspectRatio() {
        return ratioHelper.getAspectRatio();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(aspectRatioEnabled) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is the measured width times the ratio, truncated toward zero: width 300 with
            // ratio 0.5625 gives 168. The incoming height spec is ignored, and both sizes go to
            // super as EXACTLY.
            int height = (int)(width * ratioHelper.getAspectRatio());
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAspectRatio(float widthRatio) {
        ratioHelper.setAspectRatio(widthRatio);
    }

    public void setAspectRationEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        // requestLayout makes the new mode take effect on the next measure pass rather than
        // waiting for some other layout trigger.
        requestLayout();
    }

    public AspectRatioFrameLayout(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // The helper reads the ratio after super has finished, so XML values apply before the
        // first measure.
        ratioHelper.loadAttributes(context, attrs);
    }
}
