/*
 * A banner view that slides its content into view, stays for three seconds and slides away again.
 * A four-value status tracks the cycle DISMISSED, SHOWING, SHOW, DISMISSING, and each entry point
 * acts only in the status it expects, so calls made during an animation are ignored. Sliding works
 * by scrolling the content by the view's height, and the text and close icon are hidden whenever
 * the banner is not fully shown. Callers set type and message and then call show; the close icon
 * or the auto-dismiss task starts the exit animation, while hide removes the banner at once.
 */
package com.solnevel.android.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.currency.DensityUtils;

public class SolnevelToast extends RelativeLayout {
    public SolnevelToast(Context context) {
        super(context);
        initViews();
    }

    public enum Type {
        WARNING,
        SUCCESS,
    }

    private enum Status {
        SHOWING,
        SHOW,
        DISMISSING,
        DISMISSED,
    }

    /**
     * Starts as DISMISSED so that the first show can run.
     */
    private Status status = Status.DISMISSED;
    RelativeLayout container;
    TextView messageText;
    ImageView closeIcon;
    /**
     * Posted when the show animation ends; the close icon and hide remove it so it does not run
     * after the banner has already gone.
     */
    private Runnable autoDismissTask = new Runnable() {
        @Override
        public void run() {
            hideContent();
            animateDismiss();
        }
    };

    private void applyType(Type toastType) {
        if (Type.WARNING == toastType) {
            // WARNING marks the text and the container as selected; any other type clears that
            // state, so a reused banner does not keep an earlier type.
            messageText.setSelected(true);
            container.setSelected(true);
        } else {
            messageText.setSelected(false);
            container.setSelected(false);
        }
    }

    // 收起动画
    private void animateDismiss() {
        if (status == Status.SHOW) {
            status = Status.DISMISSING;
            // The int endpoints are boxed as Integers; FloatEvaluator reads them as Numbers and
            // produces Floats, hence the Number cast below.
            ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), 0, -getHeight());
            animator.setDuration(280);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int y = ((Number) animation.getAnimatedValue()).intValue();
                    scrollTo(0, y);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only after this can show run again.
                    status = Status.DISMISSED;
                }
            });
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    private void hideContent() {
        messageText.setVisibility(INVISIBLE);
        closeIcon.setVisibility(INVISIBLE);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.z, this, true);
        container = findViewById(R.id.F);
        messageText = findViewById(R.id.d0);
        closeIcon = findViewById(R.id.m);
        // Starts hidden; after the first layout pass the content is scrolled a full screen height
        // away and only then made visible.
        setVisibility(View.GONE);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, -DensityUtils.getScreenSize(getContext()).y);
                setVisibility(View.VISIBLE);
            }
        });
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCallbacks(autoDismissTask);
                hideContent();
                animateDismiss();
            }
        });
    }

    private void showContent() {
        messageText.setVisibility(VISIBLE);
        closeIcon.setVisibility(VISIBLE);
    }

    // 展开动画
    private void animateShow() {
        if (status == Status.DISMISSED) {
            status = Status.SHOWING;
            // show posts this call, giving layout a chance to set the height used as the starting
            // offset.
            ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), -getHeight(), 0);
            animator.setDuration(280);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int y = ((Number) animation.getAnimatedValue()).intValue();
                    scrollTo(0, y);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    status = Status.SHOW;
                    showContent();
                    // The three-second timer starts only after the slide has finished and the
                    // content is shown.
                    postDelayed(autoDismissTask, 3000);
                }
            });
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    public void hide() {
        if (status == Status.SHOW) {
            removeCallbacks(autoDismissTask);
            hideContent();
            // Jumps to the hidden offset with no animation. While SHOWING or DISMISSING, hide does
            // nothing.
            scrollTo(0, -getHeight());
            status = Status.DISMISSED;
        }
    }

    /**
     * message is a string resource id; returning this lets show be chained.
     */
    public SolnevelToast setTypeAndMessage(@NonNull final Type type, final int message) {
        applyType(type);
        messageText.setText(message);
        return this;
    }

    public void show() {
        // Only a fully dismissed banner can show. animateShow repeats the check because this call
        // is posted and runs later.
        if (status != Status.DISMISSED) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                animateShow();
            }
        });
    }
}
