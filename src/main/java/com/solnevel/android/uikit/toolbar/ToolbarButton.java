/*
 * An image button that tints its drawable with a color state list read from the Toolbar styleable
 * attributes. When it has no tint of its own and is not preserving its tint, it falls back to the
 * tint of the enclosing Toolbar. Both setters funnel into applyTint, which wraps, mutates, tints
 * and reassigns the drawable.
 */
package com.solnevel.android.uikit.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.android.uikit.R;

public class ToolbarButton extends AppCompatImageView {

	private boolean preserveTint;

	@Nullable
	private ColorStateList tintList;


	public ToolbarButton( @NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToolbarButton( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Passes 0 for both default style arguments, so only attributes written on the view itself
		// are read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Toolbar, 0, 0);
		try {
			tintList = a.getColorStateList(R.styleable.Toolbar_toolbar_tint);
			preserveTint = a.getBoolean(R.styleable.Toolbar_toolbar_preserveTint, false);

			if (tintList != null) {
				Drawable temp = DrawableCompat.wrap(DrawableCompat.unwrap(getDrawable())).mutate();
				DrawableCompat.setTintList(temp , tintList);
				setImageDrawable(temp);
			}
		} finally {
			a.recycle();
		}
	}

	private void applyTint(ColorStateList tintList) {
		this.tintList = tintList;

		// A tint of its own or the preserve flag means the Toolbar tint is never consulted.
		if (tintList != null || preserveTint) {
			//no need to check the parent
		} else {
			ViewParent parent = getParent();
			// Looks at the grandparent, so the fallback only works when the button sits one
			// container deep inside a Toolbar.
			if (parent != null && parent instanceof ViewGroup) {
				parent = parent.getParent();
				if (parent != null && parent instanceof Toolbar) {
					Toolbar toolbar = (Toolbar)parent;
					if (toolbar.getTintList() != null) {
						// This changes only the local tintList; the field keeps null, so
						// getTintList reports what the caller passed and not the fallback.
						tintList = toolbar.getTintList();
					}
				}
			}
		}

		Drawable temp = DrawableCompat.wrap(DrawableCompat.unwrap(getDrawable())).mutate();
		DrawableCompat.setTintList(temp , tintList);
		setImageDrawable(temp);
	}

	public boolean isPreserveTint() {
		return preserveTint;
	}

	public ColorStateList getTintList() {
		return tintList;
	}

	public void setPreserveTint(boolean preserveTint) {
		if (this.preserveTint == preserveTint) return;
		this.preserveTint = preserveTint;

		// Reapplies the current field, so clearing preserve lets the Toolbar fallback take effect.
		applyTint(tintList);
	}

	public void setTintList(ColorStateList tintList) {
		// Compares by reference, so an equal but distinct list still triggers a reapply.
		if (this.tintList == tintList) return;

		applyTint(tintList);
	}
}
