/*
 * Hosts one content view below a header that grows when a nested scroll overscrolls downward, and
 * turns a far enough pull into a refresh. onNestedScroll stretches the header up to twice the
 * threshold. Every height change, from a drag or from the shared ValueAnimator, goes through
 * updateIndicator, which fades the indicator and swaps its image. On release, onStopNestedScroll
 * animates the header either to the threshold (refreshing) or to zero. setRefreshing does the same
 * from code. While the refreshing flag is set, no new nested scroll is accepted until
 * setRefreshing(false) is called.
 */
package com.solnevel.android.uikit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.currency.DensityUtils;

public class PullRefreshLayout extends LinearLayout {
    private final FrameLayout header;
    private final FrameLayout content;
    private final ImageView indicator;
    private int backgroundColor;
    private int tintColor;
    /**
     * Header height in pixels at which a release starts a refresh; it is also the distance the
     * height animation covers in 300 ms.
     */
    private int threshold;
    /**
     * Overscroll cap, fixed at twice threshold in the constructor.
     */
    private int maxHeight;
    /**
     * Whether the indicator currently shows the loading image; it lets setLoadingView skip image
     * swaps when nothing changed.
     */
    private boolean loading;
    private boolean refreshing;
    /**
     * Created lazily and then reused, so a new target cancels the running animation instead of
     * starting a second one.
     */
    private ValueAnimator animator;
    private OnRefreshListener refreshListener;

    public PullRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Animates the header from its current layout height to the given height, so an interrupted
     * animation continues from wherever the header stopped.
     */
    private void animateHeightTo(int height) {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setInterpolator(new DecelerateInterpolator());

            animator.addUpdateListener(this::onAnimationUpdate);
        } else {
            animator.cancel();
        }

        ViewGroup.LayoutParams params = header.getLayoutParams();

        animator.setIntValues(params.height, height);
        // Duration scales with distance: with a threshold of 200 px, going from 400 to 200 takes
        // 300 ms and going from 100 to 0 takes 150 ms.
        animator.setDuration((long) (Math.abs(params.height - height) / (float) (threshold) * 300f)); // 300f = animation duration for pulling full distance (header threshold)
        animator.start();
    }

    /**
     * Writes each animated value into the header's layout params and keeps the indicator in step
     * with it.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = header.getLayoutParams();

        params.height = (int) (animation.getAnimatedValue());

        header.setLayoutParams(params);
        
        updateIndicator(params.height);
    }

    /**
     * Snaps the header shut without an animation or an indicator update.
     */
    private void resetHeight() {
        ViewGroup.LayoutParams params = header.getLayoutParams();

        params.height = 0;

        header.setLayoutParams(params);
    }

    /**
     * At or above the threshold the indicator is opaque and shows the loading image. Below it,
     * alpha is linear in height: height 100 with threshold 200 gives 255*100/200 = 127 after
     * integer division.
     */
    private void updateIndicator(int height) {
        if (height >= threshold) {
            indicator.setImageAlpha(255);
            setLoadingView(true);
        } else {
            indicator.setImageAlpha(255 * height / threshold);
            
            setLoadingView(false);
        }
    }

    /**
     * Swaps the indicator image only on a change of state; on entering loading it starts the
     * drawable's animation if the drawable is Animatable.
     */
    private void setLoadingView(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;

            if (loading) {
                indicator.setImageResource(R.drawable.b);

                Drawable drawable = indicator.getDrawable();
                if (drawable instanceof Animatable)
                    ((Animatable) drawable).start();
            } else {
                indicator.setImageResource(R.drawable.a);
            }
        }
    }

    /**
     * Each overload accepts an add while at most two children exist and throws otherwise. With the
     * two views from the constructor's inflated layout, as onFinishInflate's use of index 2
     * assumes, this admits exactly one more child.
     */
    @Override
    public void addView(@NonNull View child) {
        if (getChildCount() > 2) throw new IllegalStateException("PullRefreshLayout can host only one direct child");

        super.addView(child);
    }

    @Override
    public void addView(@NonNull View child, int index) {
        if (getChildCount() > 2) throw new IllegalStateException("PullRefreshLayout can host only one direct child");

        super.addView(child, index);
    }

    @Override
    public void addView(@NonNull View child, int width, int height) {
        if (getChildCount() > 2) throw new IllegalStateException("PullRefreshLayout can host only one direct child");

        super.addView(child, width, height);
    }

    @Override
    public void addView(@NonNull View child, @NonNull ViewGroup.LayoutParams params) {
        if (getChildCount() > 2) throw new IllegalStateException("PullRefreshLayout can host only one direct child");

        super.addView(child, params);
    }

    @Override
    public void addView(@NonNull View child, int index, @NonNull ViewGroup.LayoutParams params) {
        if (getChildCount() > 2) throw new IllegalStateException("PullRefreshLayout can host only one direct child");

        super.addView(child, index, params);
    }

    public OnRefreshListener getOnRefreshListener() {
        return refreshListener;
    }

    /**
     * After XML inflation the declared child sits at index 2, after the constructor's own views.
     * It is moved into content with its own layout params.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View child = getChildAt(2);

        if (child != null) {
            removeView(child);

            ViewGroup.LayoutParams params = child.getLayoutParams();

            content.addView(child, params);
        }
    }

    /**
     * Only negative unconsumed dy (downward scrolling the target could not use) grows the header,
     * by that amount and capped at maxHeight. With threshold 200, height 380 and dyUnconsumed -50
     * the height becomes 430, which is clamped to 400.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0) {
            ViewGroup.LayoutParams params = header.getLayoutParams();

            params.height -= dyUnconsumed;

            if (params.height > maxHeight) {
                params.height = maxHeight;
            }

            header.setLayoutParams(params);
            
            updateIndicator(params.height);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Refuses scrolls while disabled, while refreshing, or without a vertical axis, so a pull
        // cannot move the header during a refresh.
        return isEnabled() && (axes & SCROLL_AXIS_VERTICAL) != 0 && !refreshing;
    }

    @Override
    public void onStopNestedScroll(View target) {
        int height = header.getLayoutParams().height;

        // Release strictly past the threshold settles the header at the threshold, sets refreshing
        // and notifies the listener; anything shorter collapses it.
        if (height > threshold) {
            animateHeightTo(threshold);

            refreshing = true;

            if (refreshListener != null)
                refreshListener.onRefresh();
        } else {
            animateHeightTo(0);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling cancels any running animation and closes the header at once; the refreshing
        // flag is left as it is.
        super.setEnabled(enabled);

        if (!enabled) {
            if (animator != null)
                animator.cancel();

            resetHeight();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // Acts only on a change. Turning on opens the header and fires the listener just like a
        // pull does; turning off collapses the header.
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing;

            if (refreshing) {
                animateHeightTo(threshold);

                if (refreshListener != null)
                    refreshListener.onRefresh();
            } else {
                animateHeightTo(0);
            }
        }
    }

    public PullRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated into this layout before the lookups, so header, indicator and content are found
        // among this view's descendants.
        inflate(context, R.layout.x, this);

        setOrientation(VERTICAL);

        header = findViewById(R.id.u);
        indicator = findViewById(R.id.v);
        content = findViewById(R.id.t);

        // Colors and threshold come from attributes, falling back to color resources and a 72
        // dp-based size; all are read before the TypedArray is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.b2);

        backgroundColor = a.getColor(R.styleable.c2, ContextCompat.getColor(getContext(), R.color.k));
        tintColor = a.getColor(R.styleable.e2, ContextCompat.getColor(getContext(), R.color.o));
        threshold = a.getDimensionPixelSize(R.styleable.d2, DensityUtils.dpToPx(context, 72f));

        a.recycle();

        maxHeight = threshold * 2;

        header.setBackgroundColor(backgroundColor);
        indicator.setImageTintList(ColorStateList.valueOf(tintColor));
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
