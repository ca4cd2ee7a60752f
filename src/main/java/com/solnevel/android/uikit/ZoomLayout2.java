/*
 * Zooms a single child by setting its scaleX and scaleY, and pans it by scrolling this FrameLayout
 * within bounds that depend on the child's gravity. onTouchEvent feeds a GestureDetector (drags,
 * flings, taps) and a ScaleGestureDetector (pinches). Drags go through scrollClamped, and flings
 * run an OverScroller that computeScroll feeds into scrollClamped. Pinches call setScale, which
 * recomputes the bounds and keeps the same relative scroll position. A size change sets
 * needsRelayout, so the next onLayout recomputes the pivot, the minimum scale and the scale, and
 * an optional ZoomLayoutGestureListener hears about scrolls, scale changes and taps.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

public class ZoomLayout2 extends FrameLayout {
    /**
     * Current zoom; it is -1 until the first layout when startFitted is set, and onLayout reads a
     * negative value as not yet fitted.
     */
    private float scale;
    private float minScale;
    private float maxScale;
    private float defaultScale;
    private float minScrollX;
    /**
     * -1 marks bounds that have not been computed yet; setScale skips remapping the scroll
     * position until its first call stores real bounds.
     */
    private float maxScrollX = -1;
    private float minScrollY;
    private float maxScrollY;
    /**
     * Pivot in the child's own coordinates, chosen by updatePivot from the child's gravity.
     */
    private float pivotX;
    private float pivotY;
    /**
     * Pivot in this view's coordinates (child left or top plus pivot), used by
     * convertToChildPoint.
     */
    private float originX;
    private float originY;
    private boolean startFitted;
    private boolean fitToScreen;
    /**
     * True from the first drag movement until ACTION_UP or ACTION_CANCEL, so onScrollStart fires
     * once per drag.
     */
    private boolean scrolling;
    /**
     * Set by onSizeChanged and cleared by onLayout once it has re-derived minScale and scale.
     */
    private boolean needsRelayout;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int lastWidth, lastHeight;
    private ScaleGestureDetector scaleDetector;
    private GestureDetectorCompat gestureDetector;
    private OverScroller scroller;
    private ZoomLayoutGestureListener zoomListener;
    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!isEnabled()) {
                return false;
            }

            // The pinch factor multiplies the current scale and the result is clamped: at scale
            // 3.8 a factor of 1.1 gives 4.18, which is cut to the default maxScale of 4.
            float scale = ZoomLayout2.this.scale * detector.getScaleFactor();

            if (scale > maxScale)
                scale = maxScale;
            else if (scale < minScale)
                scale = minScale;

            setScale(scale);
            
            if (zoomListener != null)
                zoomListener.onScale(scale);

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (zoomListener != null)
                zoomListener.onScaleBegin2();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (zoomListener != null)
                zoomListener.onScaleEnd2();
        }
    };
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Without a listener the double tap is reported as handled.
            if (zoomListener != null) {
                return zoomListener.onDoubleTap2();
            } else {
                return true;
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A finger going down stops any fling still in progress.
            if (!scroller.isFinished())
                scroller.abortAnimation();

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!isEnabled()) {
                return false;
            }

            flingChild(velocityX, velocityY);

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isEnabled())
                return false;

            if (!scrolling) {
                scrolling = true;
                
                if (zoomListener != null)
                    zoomListener.onScrollStart();
            }

            // The detector reports distance as previous minus current position, so adding it to
            // the scroll moves the content with the finger; the int cast drops fractions of a
            // pixel.
            scrollClamped((int) distanceX, (int) distanceY);

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The listener's result goes back to the detector; without a listener the default
            // result is used.
            if (zoomListener != null)
                return zoomListener.onSingleTap(e.getX(), e.getY());

            return super.onSingleTapConfirmed(e);
        }
    };

    public ZoomLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Child layout height times zoom, truncated, which is the child's drawn size after setScaleY.
     */
    private int getChildScaledHeight() {
        return (int) (getChildView().getHeight() * scale);
    }

    private int getChildScaledWidth() {
        return (int) (getChildView().getWidth() * scale);
    }

    /**
     * Scaled width minus the padded inner width: positive when the zoomed child overflows, zero or
     * negative when it fits.
     */
    private int getScrollRangeX() {
        final int contentWidth = getWidth() - getPaddingRight() - getPaddingLeft();

        return getChildScaledWidth() - contentWidth;
    }

    private int getScrollRangeY() {
        final int contentHeight = getHeight() - getPaddingBottom() - getPaddingTop();

        return getChildScaledHeight() - contentHeight;
    }

    /**
     * Only the first child is zoomed, pivoted and scrolled.
     */
    private View getChildView() {
        return getChildAt(0);
    }

    /**
     * Speeds under the system minimum are dropped and larger ones clamped to the maximum, so 20000
     * with a maximum of 8000 becomes 8000. A fling starts only when an axis has speed and its
     * scroll lies strictly inside that axis's bounds. The velocities are negated because the
     * scroll moves opposite to the finger.
     */
    private void flingChild(final float velocityX, final float velocityY) {
        float childVelocityX, childVelocityY;

        final int scrollY = getScrollY();
        final int scrollX = getScrollX();

        if (Math.abs(velocityX) < minFlingVelocity) {
            childVelocityX = 0;
        } else {
            childVelocityX = Math.max(-maxFlingVelocity, Math.min(velocityX, maxFlingVelocity));
        }

        if (Math.abs(velocityY) < minFlingVelocity) {
            childVelocityY = 0;
        } else {
            childVelocityY = Math.max(-maxFlingVelocity, Math.min(velocityY, maxFlingVelocity));
        }

        final boolean canScrollHorizontally = childVelocityX != 0 && scrollX > minScrollX && scrollX < maxScrollX;
        final boolean canScrollVertically = childVelocityY != 0 && scrollY > minScrollY && scrollY < maxScrollY;

        if (canScrollHorizontally || canScrollVertically) {
            scroller.fling(getScrollX(), getScrollY(), (int) -childVelocityX, (int) -childVelocityY,
                    (int) minScrollX, (int) maxScrollX, (int) minScrollY, (int) maxScrollY, 0, 0);

            scheduleInvalidate();
        }
    }

    private void scheduleInvalidate() {
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Puts the scale pivot on the edge or centre named by the child's gravity, so zooming grows
     * away from that edge. Gravity values no case matches leave the pivot at 0.
     */
    private void updatePivot() {
        pivotX = 0;
        pivotY = 0;

        final int gravity = ((LayoutParams) getChildView().getLayoutParams()).gravity;
        final int hgravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        final int vgravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        switch (hgravity) {
            case Gravity.LEFT:
                pivotX = 0;
                break;

            case Gravity.CENTER_HORIZONTAL:
                pivotX = getChildView().getWidth() / 2f;
                break;

            case Gravity.RIGHT:
                pivotX = getChildView().getWidth();
                break;
        }

        originX = getChildView().getLeft() + pivotX;

        getChildView().setPivotX(pivotX);

        switch (vgravity) {
            case Gravity.TOP:
                pivotY = 0;
                break;

            case Gravity.CENTER_VERTICAL:
                pivotY = getChildView().getHeight() / 2f;
                break;

            case Gravity.BOTTOM:
                pivotY = getChildView().getHeight();
                break;
        }

        originY = getChildView().getTop() + pivotY;

        getChildView().setPivotY(pivotY);
    }

    /**
     * Takes a relative offset, adds the current scroll and clamps the result into the stored
     * bounds, which are truncated to int. It scrolls and notifies the listener only when the
     * position actually changes.
     */
    private void scrollClamped(int x, int y)
    {
        x += getScrollX();
        y += getScrollY();

        if (x > maxScrollX)
            x = (int) maxScrollX;
        else if (x < minScrollX)
            x = (int) minScrollX;

        if (y > maxScrollY)
            y = (int) maxScrollY;
        else if (y < minScrollY)
            y = (int) minScrollY;

        if (x != getScrollX() || y != getScrollY()) {
            scrollTo(x, y);
            if (zoomListener != null)
                zoomListener.onScrolled(x, y);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollClamped(x - oldX, y - oldY);
            }

            if (!scroller.isFinished()) {
                scheduleInvalidate();
            }
        }
    }

    public float getDefaultScale() {
        return defaultScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Inverts the child transform. Adding the scroll gives content coordinates, and subtracting
     * the origin and dividing by scale undoes the zoom about the pivot. Adding the pivot then
     * gives child-local coordinates: scroll 0, originX 100, pivotX 100, scale 2 and x 300 give
     * (300 - 100) / 2 + 100 = 200.
     */
    public Point convertToChildPoint(View source, float x, float y) {
        x = (x + getScrollX() - originX) / getScale() + pivotX;
        y = (y + getScrollY() - originY) / getScale() + pivotY;

        // For a deeper descendant the point is moved into that view's coordinates, which throws if
        // source is not under the child; a child that is not a group cannot have such descendants.
        if (source == getChildView()) {
            return new Point((int) x, (int) y);
        } else if (getChildView() instanceof ViewGroup) {
            final Rect bounds = new Rect();

            bounds.left = (int) x;
            bounds.top = (int) y;

            ((ViewGroup) getChildView()).offsetRectIntoDescendantCoords(source, bounds);

            return new Point(bounds.left, bounds.top);
        } else {
            throw new IllegalArgumentException("parameter must be a descendant of this view");
        }
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams margins = (MarginLayoutParams) child.getLayoutParams();

        child.measure(margins.width == ViewGroup.LayoutParams.WRAP_CONTENT
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight()
                        + margins.leftMargin + margins.rightMargin + widthUsed, margins.width),
                margins.height == ViewGroup.LayoutParams.WRAP_CONTENT
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom()
                                + margins.topMargin + margins.bottomMargin + heightUsed, margins.height));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The pivot is refreshed on every layout, while the scale limits are re-derived only after
        // a size change.
        super.onLayout(changed, left, top, right, bottom);

        updatePivot();

        if (needsRelayout) {
            // The fitted minimum is the smaller ratio of inner size to child size: inner 1000x800
            // with a 2000x1000 child gives min(0.5, 0.8) = 0.5, so the whole child fits.
            if (fitToScreen)
                minScale = Math.min((float) (getWidth() - getPaddingStart() - getPaddingEnd()) / getChildView().getWidth(),
                        (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / getChildView().getHeight());

            // A still negative scale with startFitted is the first fit, so the view starts fully
            // fitted. Otherwise minScale is capped at defaultScale and the scale raised to at
            // least minScale.
            if (startFitted && scale < 0.0f)
                scale = minScale;
            else {
                if (minScale > defaultScale)
                    minScale = defaultScale;

                if (scale < minScale)
                    scale = minScale;
            }

            // Applies the result and rebuilds the scroll bounds for the new size.
            setScale(scale);

            if (zoomListener != null)
                zoomListener.onScale(scale);

            needsRelayout = false;
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int previousWidth, int previousHeight) {
        super.onSizeChanged(width, height, previousWidth, previousHeight);

        // Compared with the last recorded size, so only a real change triggers recomputation in
        // onLayout.
        if (lastWidth != getWidth() || lastHeight != getHeight()) {
            needsRelayout = true;
            lastWidth = getWidth();
            lastHeight = getHeight();

            scheduleInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Clearing on ACTION_UP or ACTION_CANCEL lets the next drag report onScrollStart again.
        // Both detectors see every event, and returning true keeps the event stream coming.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            scrolling = false;

        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        return true;
    }

    /**
     * These setters only store a value and do not reapply the scale. The limits take effect at the
     * next pinch clamp or size-change layout.
     */
    public void setDefaultScale(float defaultScale) {
        this.defaultScale = defaultScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Applies the zoom to the child and rebuilds the bounds from the overflow and gravity. With
     * overflow xr > 0, LEFT gives [0, xr], CENTER_HORIZONTAL gives [-xr/2, xr/2], RIGHT gives
     * [-xr, 0] and any other gravity gives [0, xr]. With no overflow both bounds are 0.
     */
    public void setScale(float scale)
    {
        this.scale = scale;

        getChildView().setScaleX(scale);
        getChildView().setScaleY(scale);

        final int xr = getScrollRangeX();
        final int yr = getScrollRangeY();
        float maxX = Math.max(xr, 0);
        float maxY = Math.max(yr, 0);

        float minX = 0;
        float minY = 0;

        final int gravity = ((LayoutParams) getChildView().getLayoutParams()).gravity;
        final int hGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        final int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        if (xr > 0) {
            switch (hGravity) {
                case Gravity.LEFT:
                    minX = 0;
                    maxX = xr;
                    break;

                case Gravity.CENTER_HORIZONTAL:
                    minX = -xr / 2f;
                    maxX = xr / 2f;
                    break;

                case Gravity.RIGHT:
                    minX = -xr;
                    maxX = 0;
                    break;
            }
        }

        if (yr > 0) {
            switch (vGravity) {
                case Gravity.TOP:
                    minY = 0;
                    maxY = yr;
                    break;

                case Gravity.CENTER_VERTICAL:
                    minY = -yr / 2f;
                    maxY = yr / 2f;
                    break;

                case Gravity.BOTTOM:
                    minY = -yr;
                    maxY = 0;
                    break;
            }
        }

        // Once bounds exist, the scroll keeps its fraction of the range: scroll 50 in old bounds
        // [-100, 100] is 0.75, which in new bounds [-200, 200] maps to 100, a delta of 50.
        if (maxScrollX >= 0) {
            float xPercent = (getScrollX() - minScrollX) / (maxScrollX - minScrollX);
            float yPercent = (getScrollY() - minScrollY) / (maxScrollY - minScrollY);

            float x = ((maxX - minX) * xPercent) + minX;
            float y = ((maxY - minY) * yPercent) + minY;

            int dx = (int) (x - getScrollX());
            int dy = (int) (y - getScrollY());

            // The new bounds are stored before clamping, so the mapped position is kept in them.
            this.maxScrollX = maxX;
            this.minScrollX = minX;
            this.maxScrollY = maxY;
            this.minScrollY = minY;

            scrollClamped(dx, dy);
        }

        // Stored after the fraction is computed, which needs the old bounds.
        this.maxScrollX = maxX;
        this.minScrollX = minX;
        this.maxScrollY = maxY;
        this.minScrollY = minY;

        // A redraw is requested even when the scroll is unchanged, because the child's scale
        // changed.
        scheduleInvalidate();
    }

    public void setZoomLayoutGestureListener(ZoomLayoutGestureListener listener) {
        zoomListener = listener;
    }

    public ZoomLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both detectors are built on the listener fields above, and fling limits come from
        // ViewConfiguration. Attribute defaults are min 1, max 4 and default 1, with both fitting
        // flags off.
        super(context, attrs, defStyleAttr);

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
        scroller = new OverScroller(getContext());

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());

        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.P2);

        minScale = array.getFloat(R.styleable.U2, 1.0f);
        maxScale = array.getFloat(R.styleable.T2, 4.0f);
        defaultScale = array.getFloat(R.styleable.S2, 1.0f);
        fitToScreen = array.getBoolean(R.styleable.R2, false);
        startFitted = array.getBoolean(R.styleable.Q2, false);

        array.recycle();

        // With startFitted the scale stays at -1, so the first onLayout replaces it with the
        // fitted minimum.
        if (startFitted)
            scale = -1.0f;
        else
            scale = defaultScale;
    }

    /**
     * No-op defaults for four callbacks, including a double tap reported as unhandled; subclasses
     * still supply onScrolled, onScale and onSingleTap.
     */
    public abstract static class EmptyZoomLayoutGestureListener implements ZoomLayoutGestureListener {
        @Override
        public void onScrollStart() {
        }

        @Override
        public boolean onDoubleTap2() {
            return false;
        }

        @Override
        public void onScaleEnd2() {
        }

        @Override
        public void onScaleBegin2() {
        }
    }

    /**
     * Callbacks from the gesture handlers; the boolean results of onDoubleTap2 and onSingleTap are
     * returned to the gesture detector as its handled flag.
     */
    public interface ZoomLayoutGestureListener {
        void onScrollStart();

        boolean onDoubleTap2();

        void onScrolled(int x, int y);

        void onScaleEnd2();

        void onScaleBegin2();

        void onScale(float scale);

        boolean onSingleTap(float x, float y);
    }
}
