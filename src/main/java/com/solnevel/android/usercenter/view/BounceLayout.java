/*
 * Wraps a FrameLayout around a BounceHelper that it owns, and forwards layout, size-change and
 * draw callbacks to it along with the offset values set from outside. The helper paints inside
 * this view's onDraw, after the frame's own onDraw has run.
 */
package com.solnevel.android.usercenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bounce.BounceHelper;

public class BounceLayout extends FrameLayout {

    private final BounceHelper bounceHelper;

    public BounceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so only the XML-inflation path is supported.
        this(context, attrs, 0);
    }

    public BounceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default. Without this call, bounceHelper.draw would never run.
        this.setWillNotDraw(false);
        // One helper is created per layout, with this view as its argument. Every later forwarded
        // call reaches this same instance.
        bounceHelper = new BounceHelper(this);
    }

    public void setOffset(float x, float y) {
        bounceHelper.setOffset(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounceHelper.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounceHelper.onLayout(changed);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounceHelper.onSizeChanged(w, h);

    }


    public void setDiffY(float diffY) {
        bounceHelper.setDiffY(diffY);
    }


}
