/*
 * An edit text that empties itself when a finger is lifted over its end drawable; all other
 * touches get the normal edit text handling.
 */
package com.solnevel.android.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit text whose end drawable, when set, clears the text on tap. */
public class ClearableEditText extends AppCompatEditText {
    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable. The hit zone starts one drawable width left of the right
        // padding edge: a width of 300, padding of 16 and a 48-wide icon give x from 236 on.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - getCompoundDrawables()[2].getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
