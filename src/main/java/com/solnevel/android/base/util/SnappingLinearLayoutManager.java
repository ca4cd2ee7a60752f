/*
 * Makes a smooth scroll to an adapter position end with the target item's top aligned to the start
 * of the list. Each call builds a new LinearSmoothScroller and hands it to startSmoothScroll. The
 * scroller takes its direction from the outer manager and keeps the base speed. Any run longer
 * than 2000 pixels is timed as if it were exactly 2000.
 */
package com.solnevel.android.base.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new SnappingSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    protected SnappingLinearLayoutManager() {
        // The one-argument LinearLayoutManager constructor gives vertical orientation with no
        // reversed layout.
        super(null);
    }

    private class SnappingSmoothScroller extends LinearSmoothScroller {

        SnappingSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager, so the vector points toward the target along the
            // layout axis even before the target view is laid out.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return super.calculateSpeedPerPixel(displayMetrics);
        }

        // Caps the distance used for timing so long scrolls do not take too long
        @Override
        protected int calculateTimeForScrolling(int dx) {
            // For a dx of 5000 the time is computed for 2000, so every scroll past that length
            // takes the same time; shorter scrolls keep their normal timing.
            return super.calculateTimeForScrolling(dx > 2000 ? 2000 : dx);
        }
    }
}
