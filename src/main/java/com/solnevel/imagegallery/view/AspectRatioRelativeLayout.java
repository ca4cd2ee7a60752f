/*
 * A RelativeLayout whose height is always computed from the width it is offered. The
 * width-to-height ratio is read from XML attributes when the layout is built.
 */
package com.solnevel.imagegallery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solnevel.imagegallery.R.styleable;

public class AspectRatioRelativeLayout extends RelativeLayout{

    private float ratioWidth;
    private float ratioHeight;

    public AspectRatioRelativeLayout(final Context context, final AttributeSet attrs){

        super(context, attrs);

        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs){

        // The TypedArray must be recycled once both values are read.
        final TypedArray ta = context.obtainStyledAttributes(attrs, styleable.AspectRatioRelativeLayout);
        //default to 4:3
        ratioWidth = ta.getFloat(styleable.AspectRatioRelativeLayout_ratioWidth, 4f);
        ratioHeight = ta.getFloat(styleable.AspectRatioRelativeLayout_ratioHeight, 3f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec){

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With the 4:3 default, a width of 800 gives 800 × 3 / 4 = 600. Fractions are cut off, and
        // the height the parent offered is ignored.
        int height = (int)(width * ratioHeight /ratioWidth);

        // EXACTLY makes the superclass lay the children out at exactly these sizes.
        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(width, height);
    }
}
