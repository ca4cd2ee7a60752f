/*
 * Shows ad views as pages of a ViewPager2 and, when there is more than one ad, moves to the next
 * page every 5 seconds, going back to the first page after the last. A user drag cancels the
 * pending move, and once the pager is idle again the 5-second wait restarts. The host has to
 * forward onPause, onResume and onDestroy, which remove or repost the same runnable.
 */
package com.solnevel.android.ads.solnevel.inviewad;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.solnevel.android.ads.library.R;

import java.util.List;

import logging.Logger;

public class SolnevelAdBannerView extends FrameLayout {

    private ViewPager2 viewPager;
    private NativeAdPagerAdapter adapter;
    private boolean autoScrollPaused;
    private final Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {

            // Scroll to next ad
            int next = viewPager.getCurrentItem() + 1;
            // Goes back to the start after the last page; with 3 ads, page 2 moves to 0.
            next = next >= adapter.getItemCount() ? 0 : next;
            viewPager.setCurrentItem(next, true);
            // Reposts itself, so the cycle continues until its callbacks are removed.
            postDelayed(this, 5000);
        }
    };

    public SolnevelAdBannerView(Context context) {
        super(context);
        setup();
    }

    private void setup() {
        inflate(getContext(), R.layout.g, this);
        viewPager = findViewById(R.id.e);
        adapter = new NativeAdPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    public void onDestroy() {
        Logger.debug("SolnevelAdBannerView destroyed");
        removeCallbacks(autoScrollRunnable);
    }

    public String getColor() {

        return adapter.getColor();
    }

    public void onPause() {
        Logger.debug("SolnevelAdBannerView paused");
        removeCallbacks(autoScrollRunnable);
    }

    public void onResume() {
        Logger.debug("SolnevelAdBannerView resumed");
        // A banner with a single ad never scrolls.
        if (adapter != null && adapter.getItemCount() > 1) {
            // Removing first leaves only one pending runnable even if onResume runs twice.
            removeCallbacks(autoScrollRunnable);
            postDelayed(autoScrollRunnable, 5000);
        }
    }

    public void setPadding(int startPadding, int endPadding) {
        int oldPaddingStart = getPaddingStart();
        int oldPaddingTop = getPaddingTop();
        int oldPaddingEnd = getPaddingEnd();
        int oldPaddingBottom = getPaddingBottom();
        // Only start and end are changed; top and bottom keep their values, and an unchanged pair
        // skips the call.
        if (startPadding != oldPaddingStart || endPadding != oldPaddingEnd) {
            setPaddingRelative(startPadding, oldPaddingTop, endPadding, oldPaddingBottom);
        }
    }

    public void setAdViews(List<SolnevelNativeAdView> views) {
        adapter.setAdViews(views);
        // The paused flag makes the idle state restart the timer only after a user drag, not after
        // automatic moves.
        if (views.size() > 1) {

            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        removeCallbacks(autoScrollRunnable);
                        autoScrollPaused = true;
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE && autoScrollPaused) {
                        autoScrollPaused = false;
                        postDelayed(autoScrollRunnable, 5000);
                    }
                }
            });
            // The 5-second wait restarts from the moment the new list is set.
            removeCallbacks(autoScrollRunnable);
            postDelayed(autoScrollRunnable, 5000);
        }
    }
}
