/*
 * Shows a progress bar that advances on a fixed timed schedule instead of from real work. start
 * makes it visible and runs four chained animations, each stage's end callback starting the next,
 * slowing down and stopping at 90% of the maximum. finish cancels whatever stage is running, runs
 * the bar from its current progress to the maximum in half a second, then hides it after 200 ms
 * and reports through an optional callback. Only one animator is held in a field, and each new
 * animation cancels the old one first.
 */
package com.solnevel.android.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public class FakeProgressView extends AppCompatSeekBar {
    /**
     * The animator currently driving progress; replaced by every startAnimation call and null
     * until the first one.
     */
    private ValueAnimator animator;

    // 补间动画结束回调
    public interface AnimationEndCallback {
        void onAnimationEnd();
    }

    /**
     * Animates progress from start to end on an accelerating curve, writing each integer frame
     * through updateProgress; the callback runs when the animator ends. Callers cancel the
     * previous animator first, since this overwrites the field.
     */
    private void startAnimation(int start, int end, int duration, @Nullable AnimationEndCallback callback) {
        this.animator = ValueAnimator.ofObject(new IntEvaluator(), start, end);
        this.animator.setDuration(duration);
        this.animator.addUpdateListener(this::updateProgress);
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        });
        this.animator.setInterpolator(new AccelerateInterpolator());
        this.animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel because ValueAnimator.cancel also delivers
            // onAnimationEnd; without this a cancelled stage would still start the next stage or
            // hide the view.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    public FakeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateProgress(ValueAnimator animation) {
        // 更新进度
        this.setProgress((Integer) animation.getAnimatedValue());
    }

    private void hide(AnimationEndCallback callback) {
        this.setVisibility(View.GONE);
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    private void hideDelayed(final AnimationEndCallback callback) {
        // The 200 ms pause leaves the full bar on screen briefly before it disappears.
        this.postDelayed(() -> hide(callback), 200);
    }

    // Stage1结束
    private void onStage1Done() {
        stage2();
    }

    // Stage2结束
    private void onStage2Done() {
        stage3();
    }

    // Stage3结束
    private void onStage3Done() {
        stage4();
    }

    private static void noop() {

    }

    private void stage1() {
        // 0-0.2, 0.5s
        cancelAnimation();
        final AnimationEndCallback callback = this::onStage1Done;
        // With max 100, stage1 runs 0 to 20 in 500 ms, stage2 20 to 60 in 2 s, stage3 60 to 80 in
        // 4 s and stage4 80 to 90 in 10 s. The int casts truncate, so max 7 gives 1, 4, 5 and 6.
        startAnimation(0, (int) (getMax() * 0.2), 500, callback);
    }

    private void stage2() {
        // 0.2-0.6, 2s
        cancelAnimation();
        final AnimationEndCallback callback = this::onStage2Done;
        startAnimation((int) (getMax() * 0.2), (int) (getMax() * 0.6), 2000, callback);
    }

    private void stage3() {
        // 0.6-0.8, 4s
        cancelAnimation();
        final AnimationEndCallback callback = this::onStage3Done;
        startAnimation((int) (getMax() * 0.6), (int) (getMax() * 0.8), 4000, callback);
    }

    private void stage4() {
        // 0.8-0.9, 10s
        cancelAnimation();
        // The last stage ends with a no-op callback, so the bar rests at 90% until finish is
        // called.
        final AnimationEndCallback callback = FakeProgressView::noop;
        startAnimation((int) (getMax() * 0.8), (int) (getMax() * 0.9), 10000, callback);
    }

    // 结束进度
    // 从当前进度快速进行到1.0，隐藏
    public void finish() {
        finish(null);
    }

    public void finish(@Nullable final AnimationEndCallback callback) {
        // A bar already at or above max is left alone: it is not hidden and the callback is not
        // called.
        if (getProgress() >= getMax()) {
            return;
        }
        cancelAnimation();
        final AnimationEndCallback tmp = () -> hideDelayed(callback);
        // Starts from the current progress, so finishing mid-stage runs on from wherever the bar
        // is.
        startAnimation(getProgress(), getMax(), 500, tmp);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling with listeners removed stops stage chaining and progress updates once the
        // view leaves the window.
        cancelAnimation();
    }

    public void start() {
        this.setVisibility(View.VISIBLE);
        // stage1 starts from 0, so starting again after finish rewinds the bar; setting VISIBLE
        // undoes the GONE set by hide.
        stage1();
    }
}
