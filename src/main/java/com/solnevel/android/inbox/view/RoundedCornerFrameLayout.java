/*
 * Draws a FrameLayout whose background and clipped children share the same per-corner rounding.
 * XML attributes give the rounded corners, radius, stroke and fill colour. updateBackground turns
 * these into a GradientDrawable, and updateClipPath turns them into the Path that dispatchDraw
 * clips children to. Both read the corner flags through getCornerRadii, so the constructor and
 * every setter call both to keep them matching. onSizeChanged rebuilds the clip once the real size
 * is known.
 */
package com.solnevel.android.inbox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.solnevel.android.library.R;

public class RoundedCornerFrameLayout extends FrameLayout {

  private int width;

  private int height;

  private float cornerRadius = 4.0f;

  private int strokeWidth = 0;

  private int strokeColor;

  private int backgroundColor;

  private boolean roundTopLeft = true;
  private boolean roundTopRight = true;
  private boolean roundBottomRight = true;
  private boolean roundBottomLeft = true;

  private Path clipPath = new Path();

  public RoundedCornerFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.m1);
    // Before layout the view reports a size of zero, so the first clip path is degenerate until
    // onSizeChanged supplies the real dimensions.
    width = getWidth();
    height = getHeight();

    roundTopLeft = ta.getBoolean(R.styleable.r1, true);
    roundTopRight = ta.getBoolean(R.styleable.s1, true);
    roundBottomRight = ta.getBoolean(R.styleable.q1, true);
    roundBottomLeft = ta.getBoolean(R.styleable.p1, true);

    // Falls back to 4dp converted to pixels, replacing the field's raw 4.0 default.
    cornerRadius = ta.getDimension(R.styleable.n1,
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, context.getResources().getDisplayMetrics()));

    // Truncated to whole pixels; the same value sets the stroke and insets the clip rectangle.
    strokeWidth = (int) ta.getDimension(R.styleable.u1, 0.0f);

    strokeColor = ta.getColor(R.styleable.t1,
      getResources().getColor(android.R.color.transparent));

    backgroundColor = ta.getColor(R.styleable.o1,
      getResources().getColor(android.R.color.transparent));

    ta.recycle();

    updateBackground();
    updateClipPath();
  }

  private void updateBackground() {
    GradientDrawable gd = new GradientDrawable();
    gd.setShape(GradientDrawable.RECTANGLE);
    gd.setCornerRadii(getCornerRadii());
    gd.setColor(backgroundColor);
    gd.setStroke(strokeWidth, strokeColor);

    setBackgroundDrawable(gd);
  }

  private void updateClipPath() {
    // Insetting by the stroke keeps children inside the border: a 200x100 view with a 2px stroke
    // gives the rect (2, 2, 198, 98).
    RectF rect = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
    // reset drops the previous shape so repeated size or flag changes do not stack rectangles in
    // one path.
    clipPath.reset();
    clipPath.addRoundRect(rect, getCornerRadii(), Path.Direction.CW);
  }

  private float[] getCornerRadii() {
    // Eight values as x/y pairs in the order top-left, top-right, bottom-right, bottom-left, as
    // GradientDrawable and Path.addRoundRect expect. With only the top corners rounded at radius
    // 12 this yields {12,12,12,12,0,0,0,0}.
    float[] radii = new float[8];

    radii[0] = roundTopLeft ? cornerRadius : 0.0f;
    radii[1] = roundTopLeft ? cornerRadius : 0.0f;
    radii[2] = roundTopRight ? cornerRadius : 0.0f;
    radii[3] = roundTopRight ? cornerRadius : 0.0f;
    radii[4] = roundBottomRight ? cornerRadius : 0.0f;
    radii[5] = roundBottomRight ? cornerRadius : 0.0f;
    radii[6] = roundBottomLeft ? cornerRadius : 0.0f;
    radii[7] = roundBottomLeft ? cornerRadius : 0.0f;

    return radii;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The clip is scoped between save and restore, so only children are cut; the background, drawn
    // before dispatchDraw, keeps its own rounded stroke.
    int save = canvas.save();
    canvas.clipPath(clipPath);
    super.dispatchDraw(canvas);
    canvas.restoreToCount(save);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.width = w;
    this.height = h;
    updateClipPath();
  }

  public void setRoundBottomLeft(boolean roundBottomLeft) {
    this.roundBottomLeft = roundBottomLeft;
    updateBackground();
    updateClipPath();
  }

  public void setRoundBottomRight(boolean roundBottomRight) {
    this.roundBottomRight = roundBottomRight;
    updateBackground();
    updateClipPath();
  }

  public void setRoundTopLeft(boolean roundTopLeft) {
    this.roundTopLeft = roundTopLeft;
    updateBackground();
    updateClipPath();
  }

  public void setRoundTopRight(boolean roundTopRight) {
    this.roundTopRight = roundTopRight;
    updateBackground();
    updateClipPath();
  }
}
