/*
 * A keypad view that inflates its key layout and forwards taps to one listener. Each of the ten
 * keys in the ids array reports its own label text through onInput, and one further view calls
 * onDelete. Taps are ignored while no listener is set.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class NumberKeyboard extends ConstraintLayout {
    private NumberKeyboard.OnInputListener listener;

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public interface OnInputListener {
        void onInput(String key);
        void onDelete();
    }

    private void initView(Context context) {
        inflate(context, R.layout.s, this);
        View.OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key's displayed text is what gets reported, so the layout decides which
                // string each key sends; a view that is not a TextView sends nothing.
                if (NumberKeyboard.this.listener != null && v instanceof TextView) {
                    NumberKeyboard.this.listener.onInput(((TextView) v).getText().toString());
                }

            }
        };
        int[] ids = new int[] {
            R.id.S,
            R.id.T,
            R.id.U,
            R.id.V,
            R.id.W,
            R.id.X,
            R.id.Y,
            R.id.Z,
            R.id.a0,
            R.id.R,
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }

        findViewById(R.id.h).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NumberKeyboard.this.listener != null) {
                    NumberKeyboard.this.listener.onDelete();
                }
            }
        });
    }

    public void setOnInputListener(NumberKeyboard.OnInputListener listener) {
        this.listener = listener;
    }
}
