/*
 * Displays an error state on a white background with an icon and a message, where a tap anywhere
 * on the view asks the retry listener to retry. Every constructor leads into the four-argument
 * one, which inflates the layout and finds the icon and message views. The setters return this so
 * they can be chained, as in setIcon(icon).setMessage(text).setRetryListener(listener).
 */
package com.solnevel.android.uikit.statusview;

import status.OnErrorRetryListener;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.uikit.R;

public class ErrorView extends ConstraintLayout {

	public ErrorView(@NonNull Context context) {
		this(context, null);
	}

	public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

		this(context, attrs, defStyleAttr, 0);
	}

	public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
			defStyleRes) {

		super(context, attrs, defStyleAttr, defStyleRes);

		inflate(context, R.layout.o, this);

		setBackgroundColor(Color.WHITE);

		iconView = findViewById(R.id.j);
		messageView = findViewById(R.id.M);

		// The whole view is the click target, and taps made before a retry listener is set are
		// ignored.
		setOnClickListener(v -> {

			onViewClicked(v);
		});
	}

	private ImageView iconView;
	private TextView messageView;

	private OnErrorRetryListener retryListener;

	public ErrorView setIcon(int resId) {

		iconView.setImageResource(resId);

		return this;
	}

	public ErrorView setRetryListener(@NonNull OnErrorRetryListener l) {

		this.retryListener = l;

		return this;
	}

	public ErrorView setMessage(int resId) {

		messageView.setText(resId);

		return this;
	}

	private void onViewClicked(View v) {

		if (retryListener != null) {

			retryListener.onRetry();
		}
	}
}
