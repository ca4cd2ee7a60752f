/*
 * Container for one ad that detects when the ad first becomes visible and then calls
 * NativeAd.trackImpression once. While attached and not yet logged, it listens to global layout
 * and scroll changes. Each event tests whether the ad is ready and whether its on-screen bounds
 * overlap the screen rectangle taken at construction. After the first impression both listeners
 * are removed and never added again, so setNativeAd and setAdReady(true) must come before anything
 * can be counted.
 */
package com.solnevel.android.ads.solnevel.inviewad;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

public class SolnevelNativeAdView extends FrameLayout {

    private final Rect viewRect = new Rect();
    private final Rect screenRect = new Rect();
    /**
     * Kept as fields so the same instances can be removed later; a new method reference would not
     * match the registered one.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkImpression;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::checkImpression;
    private boolean impressionLogged;
    private boolean adReady;
    private NativeAd nativeAd;


    public SolnevelNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolnevelNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // Screen bounds are captured once here and reused for every check.
        Point screenSize = AppUtils.getScreenSize(getContext());
        screenRect.left = 0;
        screenRect.top = 0;
        screenRect.right = screenSize.x;
        screenRect.bottom = screenSize.y;
    }

    private boolean isVisibleOnScreen() {

        int[] locations = new int[2];
        getLocationOnScreen(locations);
        viewRect.left = locations[0];
        viewRect.top = locations[1];
        viewRect.right = viewRect.left + getWidth();
        viewRect.bottom = viewRect.top + getHeight();
        // Any overlap counts; for example, a 400 px tall view with its top at 1900 on a 2000 px
        // screen intersects.
        return Rect.intersects(screenRect, viewRect);
    }

    private void unregisterListeners() {

        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    void checkImpression() {

        if (!impressionLogged && isVisibleOnScreen() && adReady) {
            // Set before tracking, so a repeated layout event cannot log a second time.
            impressionLogged = true;
            nativeAd.trackImpression();
            unregisterListeners();
        }
    }

    NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        // Once an impression is logged, reattaching, such as when a holder rebinds this view, adds
        // no listeners.
        if (!impressionLogged) {

            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // After a logged impression, checkImpression has already removed the listeners.
        if (!impressionLogged) {

            unregisterListeners();
        }
    }

    void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }

    void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
