/*
 * Builds a toolbar variant with cancel, title and done text views on top of BaseToolbar, passing
 * its own layout so the base still handles background, elevation and tinting. The title and button
 * labels come from the same styleable the base reads. Each one is applied only when its attribute
 * is set, so the layout's text stays otherwise. Callers can change the title and enable or disable
 * each button, and button clicks are routed to onCancelClick and onDoneClick.
 */
package com.solnevel.android.uikit.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solnevel.android.uikit.R;

public class EditingToolBar extends BaseToolbar {
	private TextView cancelButton;
	private TextView titleView;
	private TextView doneButton;

	public EditingToolBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditingToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
		// Passing the layout to the base constructor means it is inflated before the lookups
		// below.
		super(context, attrs, defStyleAttr, R.layout.g);
		cancelButton = findViewById(R.id.J);
		titleView = findViewById(R.id.L);
		doneButton = findViewById(R.id.K);

		// Same styleable and fallback style as the base, read again for the three labels; the
		// finally recycles the array even if a lookup throws.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.y2, defStyleAttr, R.style.d);

		try {
			String title = a.getString(R.styleable.L2);

			if (title != null) {
				titleView.setText(title);
			}

			String cancel = a.getString(R.styleable.z2);

			if (cancel != null) {
				cancelButton.setText(cancel);
			}

			String done = a.getString(R.styleable.A2);

			if (done != null) {
				doneButton.setText(done);
			}
		} finally {
			a.recycle();
		}

		cancelButton.setOnClickListener(v -> onCancelClick(v));
		doneButton.setOnClickListener(v -> onDoneClick(v));
	}


	public OnEditingToolBarClickListener getEditingToolbarClickListener() {
		return null;
	}

	public void setEditingToolBarClickListener(final OnEditingToolBarClickListener
													   listener) {

	}

	public void setTitle(int resid) {
		titleView.setText(resid);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setCancelEnabled(boolean enabled) {
		cancelButton.setEnabled(enabled);
	}

	public void setDoneEnabled(boolean enabled) {
		doneButton.setEnabled(enabled);
	}

	private void onCancelClick(View view) {

	}

	private void onDoneClick(View view) {

	}

	public interface OnEditingToolBarClickListener {

	}
}
