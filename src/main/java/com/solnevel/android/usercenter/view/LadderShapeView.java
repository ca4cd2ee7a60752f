/*
 * Fills a four-sided shape across the view's full width, with one bottom corner raised by a
 * configured height. Color, raised height and direction come from XML attributes. onLayout
 * rebuilds the path and onDraw only paints it.
 */
package com.solnevel.android.usercenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnevel.android.usercenter.R;

public class LadderShapeView extends View {

    private float ladderHeight;
    private final Path ladderPath;
    private final Paint ladderPaint;
    private int ladderDirection;

    public LadderShapeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LadderShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LadderShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Without attrs the color stays 0, which is transparent. ladderHeight and ladderDirection
        // also keep their field default of 0, whereas direction defaults to 1 when attrs exist but
        // lack it.
        int color = 0;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.m2);
            color = array.getColor(R.styleable.n2, 0);
            // Read as a whole-pixel offset, so fractional dimensions are truncated.
            ladderHeight = array.getDimensionPixelOffset(R.styleable.o2, 0);
            ladderDirection = array.getInt(R.styleable.p2, 1);
            array.recycle();
        }

        ladderPath = new Path();
        ladderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ladderPaint.setStyle(Paint.Style.FILL);
        ladderPaint.setColor(color);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Paints the path from the most recent layout pass. Nothing is drawn before the first
        // layout.
        canvas.drawPath(ladderPath, ladderPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // No moveTo follows the reset, so each outline starts at the top-left origin (0,0).
        ladderPath.reset();
        // Direction 0 raises the bottom-left corner. For width 100, height 50 and ladderHeight 20
        // the points are (0,0), (100,0), (100,50), (0,30).
        if (ladderDirection == 0) {
            ladderPath.lineTo(getWidth(), 0);
            ladderPath.lineTo(getWidth(), getHeight());
            // The clamp stops the corner going above the top edge. A ladderHeight of 80 on height
            // 50 puts the corner at 0 and gives a triangle.
            ladderPath.lineTo(0, Math.max(0, getHeight() - ladderHeight));
            ladderPath.close();
        } else {
            ladderPath.lineTo(getWidth(), 0);
            // Any other direction raises the bottom-right corner instead. The same example gives
            // (0,0), (100,0), (100,30), (0,50).
            ladderPath.lineTo(getWidth(), Math.max(0, getHeight() - ladderHeight));
            ladderPath.lineTo(0, getHeight());
            ladderPath.close();
        }
    }
}
