/*
 * Draws a row of image children inflated from a layout and lets the user set a rating by touch, or
 * code set it with setRating. Size and spacing come from styled attributes with dimension-resource
 * defaults, and updateChildLayoutParams re-applies them to every child whenever either setter
 * changes them. The stored rating drives setRatingInternal, which repaints all children, while
 * touches derive a new rating from the finger's x position.
 */
package com.solnevel.android.review.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnevel.android.review.R;

public class SolnevelRatingBar extends LinearLayout {

    private int ratingBarHeight;
    private int ratingPadding;
    private int rating;

    public SolnevelRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // Inflation must come before updateChildLayoutParams and setRating, since both loop over
        // the children and would do nothing on an empty row.
        View.inflate(context, R.layout.j, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.k1);

        ratingBarHeight = ta.getDimensionPixelSize(R.styleable.m1, getResources().getDimensionPixelSize(R.dimen.b));
        ratingPadding = ta.getDimensionPixelSize(R.styleable.n1, getResources().getDimensionPixelSize(R.dimen.c));

        // Defaults to true; when false, onTouchEvent leaves the rating alone.
        boolean clickable = ta.getBoolean(R.styleable.l1, true);
        setEnabled(clickable);

        ta.recycle();

        updateChildLayoutParams();
        setRating(0);
    }

    private void updateChildLayoutParams() {
        // Only the first child lacks a left margin, so spacing appears between icons only; with
        // height 24 and padding 4, five children span 5*24+4*4 = 136 px.
        LayoutParams firstParams = new LayoutParams(ratingBarHeight, ratingBarHeight);
        LayoutParams otherParams = new LayoutParams(ratingBarHeight, ratingBarHeight);
        otherParams.leftMargin = ratingPadding;

        for (int i = 0; i < getChildCount(); i++) {
            if (i == 0) {
                getChildAt(i).setLayoutParams(firstParams);
            } else {
                getChildAt(i).setLayoutParams(otherParams);
            }
        }
    }

    private void setRatingInternal(int rating) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i < rating) {
                // The image depends on the whole rating, not the child index, so all filled
                // children share one image; rating 3 gives H to children 0 to 2 and F to the rest.
                switch (rating) {
                    case 1:
                    case 2: {
                        ((ImageView) getChildAt(i)).setImageResource(R.drawable.G);
                        break;
                    }
                    case 3: {
                        ((ImageView) getChildAt(i)).setImageResource(R.drawable.H);
                        break;
                    }
                    case 4:
                    case 5: {
                        ((ImageView) getChildAt(i)).setImageResource(R.drawable.I);
                        break;
                    }
                }
            } else {
                ((ImageView) getChildAt(i)).setImageResource(R.drawable.F);
            }
        }
    }

    public int getRating() {
        return rating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Keeps a scrolling parent from taking over the drag so move events keep arriving;
                // released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }

        // Counts children whose left edge lies left of x; with lefts 0, 28, 56 and x = 30, the
        // rating is 2, and x at or before 0 gives 0.
        int newRating = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (x > getChildAt(i).getLeft()) {
                newRating = i + 1;
            }
        }

        if (rating != newRating) {
            rating = newRating;
        }

        // Repaints on every event, moves included, so the bar follows the finger.
        setRatingInternal(newRating);
        return true;
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {

    }

    public void setRating(int rating) {
        // Clamps to 0 to 5, so 7 becomes 5 and -2 becomes 0.
        this.rating = Math.min(5, Math.max(0, rating));
        setRatingInternal(this.rating);
    }

    public void setRatingBarHeight(int ratingBarHeight) {
        this.ratingBarHeight = ratingBarHeight;
        updateChildLayoutParams();
        requestLayout();
    }

    public void setRatingPadding(int ratingPadding) {
        this.ratingPadding = ratingPadding;
        updateChildLayoutParams();
        requestLayout();
    }

    public interface OnRatingChangedListener {

    }
}
