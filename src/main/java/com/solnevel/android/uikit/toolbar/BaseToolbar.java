/*
 * Lays out a vertical toolbar that inflates a title row, then, once XML inflation finishes, moves
 * its declared children into the action container unless their layout params mark them fixed. It
 * tints image buttons with a shared colour list and inserts a top spacer sized to the status bar
 * when the inset flag is set. The custom LayoutParams carry the fixed flag, and the
 * generateLayoutParams overrides give every child those params. Elevation and tint survive state
 * saves through SavedState, and subclasses pass their own layout to the four-argument constructor.
 */
package com.solnevel.android.uikit.toolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.android.uikit.R;

import java.util.ArrayList;

import app.currency.DensityUtils;

public class BaseToolbar extends LinearLayout {
	protected LinearLayout titleContainer;
	private boolean elevated;
	private ColorStateList tintList;
	private boolean statusBarInset;
	/**
	 * Added once in onFinishInflate at index 0; its height is the status bar height when
	 * statusBarInset is set, otherwise 0.
	 */
	protected View statusBarSpacer;
	protected LinearLayout actionContainer;
	/**
	 * Children declared in XML other than the title container, collected in onFinishInflate; null
	 * when there are none. Tinting walks this list.
	 */
	protected ArrayList<View> childViews;

	public BaseToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, R.attr.a);
	}

	@Override protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Returns this class's LayoutParams so the fixed attribute is read for XML children;
	 * onFinishInflate casts each child's params to this type.
	 */
	@Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * Picks the most specific copy constructor so that margins, and weight and gravity where
	 * present, are kept during conversion.
	 */
	@Override protected LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
		if (p instanceof LinearLayout.LayoutParams) {
			return new LayoutParams((LinearLayout.LayoutParams) p);
		} else if (p instanceof MarginLayoutParams) {
			return new LayoutParams((MarginLayoutParams) p);
		} else {
			return new LayoutParams(p);
		}
	}

	public boolean isElevated() {
		return elevated;
	}

	public void setElevated(boolean elevated) {
		if (this.elevated == elevated) {
			return;
		}
		this.elevated = elevated;
		// Uses a dimension resource when elevated; the constructor instead takes the styled
		// android:elevation value.
		this.setElevation(elevated ? getResources().getDimension(R.dimen.b) : 0f);
	}

	public ColorStateList getTintList() {
		return tintList;
	}


	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				if (view != titleContainer) {
					if (childViews == null) {
						childViews = new ArrayList<>();
					}
					childViews.add(view);
				}
			}
			// Children not marked as fixed are moved into the action container.
			if (childViews != null && childViews.size() > 0) {
				for (int i = 0; i < childViews.size(); i++) {
					View view = childViews.get(i);
					// This cast relies on generateLayoutParams having given every XML child this
					// class's params.
					LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
					if (layoutParams != null) {
						if (!layoutParams.fixed) {
							// Removing children inside the loop is sound because the loop walks
							// the separate childViews list, not the live child list.
							removeView(view);
							actionContainer.addView(view);
						}
					}
				}

			}
		}
		// Only buttons with no tint of their own that are not set to preserve tint take the
		// toolbar tint. The drawable is unwrapped, rewrapped and mutated so the tint does not
		// reach other users of the same drawable.
		if (childViews != null && tintList != null) {
			for (View view : childViews) {
				if (view instanceof ToolbarButton && ((ToolbarButton) view).getTintList() == null && !((ToolbarButton) view).isPreserveTint()) {
					ImageView ivButton = (ImageView) view;
					Drawable d = DrawableCompat.wrap(DrawableCompat.unwrap(ivButton.getDrawable()))
							.mutate();
					DrawableCompat.setTintList(d, tintList);
					ivButton.setImageDrawable(d);
				}
			}
		}

		// The null check keeps a repeated onFinishInflate from adding a second spacer; index 0
		// puts it above the title row in this vertical layout.
		if(statusBarSpacer == null) {
			statusBarSpacer = new View(getContext());
			addView(statusBarSpacer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, statusBarInset ? DensityUtils.getStatusBarHeight(getContext()) : 0));
		}
	}

	@Override protected void onRestoreInstanceState(Parcelable state) {

		// States from other classes go straight to the superclass; otherwise elevation and tint
		// are reapplied through the setters, which also retint the child buttons.
		if (!(state instanceof BaseToolbar.SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		BaseToolbar.SavedState savedState = (BaseToolbar.SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());

		setElevated(savedState.elevated);
		setTintList(savedState.tintList);
	}

	@Override protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);

		savedState.elevated = isElevated();
		savedState.tintList = getTintList();
		return savedState;
	}
	public void setTintList(ColorStateList tintList) {
		// Compares by reference, so an equal but distinct colour list still triggers retinting.
		if (this.tintList == tintList) {
			return;
		}
		this.tintList = tintList;
		if(childViews != null) {
			for (View view : childViews) {
				if (view instanceof ToolbarButton && ((ToolbarButton) view).getTintList() == null && !((ToolbarButton) view).isPreserveTint()) {
					ImageView ivButton = (ImageView) view;
					Drawable d = DrawableCompat.wrap(DrawableCompat.unwrap(ivButton.getDrawable()))
							.mutate();
					DrawableCompat.setTintList(d, this.tintList);
					ivButton.setImageDrawable(d);
				}
			}
		}
	}


	public BaseToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, R.layout.a);
	}

	public BaseToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int layoutRes) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, layoutRes, this);
		titleContainer = findViewById(R.id.z);
		// Actions share the title row unless actionContainer is reassigned.
		actionContainer = titleContainer;
		// Tint, elevated (default true) and status-bar inset (default false) come from the toolbar
		// styleable with a fallback style; a second array for background and elevation reuses the
		// variable, and the finally recycles it.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.y2, defStyleAttr, R.style.d);
		try {
			tintList = a.getColorStateList(R.styleable.K2);
			elevated = a.getBoolean(R.styleable.I2, true);
			statusBarInset = a.getBoolean(R.styleable.B2, false);
			a.recycle();
			a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background, android.R.attr.elevation}, defStyleAttr, R.style.d);
			Drawable background = a.getDrawable(0);
			if (background != null) {
				setBackground(background);
			}
			// When elevated, the styled elevation value is used, or 0 if it is absent.
			if (elevated) {
				setElevation(a.getDimension(1, 0));
			} else {
				setElevation(0);
			}
		} finally {
			a.recycle();
		}
	}

	public static class LayoutParams extends LinearLayout.LayoutParams {
		/**
		 * When true, the child stays where it was declared instead of moving into the action
		 * container; read from XML and false by default.
		 */
		boolean fixed;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);


			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.M2);

			fixed = a.getBoolean(R.styleable.O2, false);

			a.recycle();


		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.MarginLayoutParams source) {
			super(source);
		}

		@TargetApi(19)
		public LayoutParams(LinearLayout.LayoutParams source) {
			super(source);
		}
	}

	public static class SavedState extends BaseSavedState {
		boolean elevated;
		ColorStateList tintList;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// The read order must match writeToParcel: the elevated flag as an int, then a
			// presence flag, followed by the colour list only when the flag is 1.
			elevated = in.readInt() != 0;
			if (in.readInt() != 0) {
				tintList = ColorStateList.CREATOR.createFromParcel(in);
			}
		}

		@Override public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(elevated ? 1 : 0);
			if (tintList == null) {
				out.writeInt(0);
			} else {
				out.writeInt(1);
				tintList.writeToParcel(out, flags);
			}
		}

		public static final Parcelable.Creator<SavedState> CREATOR =
				new Parcelable.Creator<SavedState>() {
					@Override
					public SavedState createFromParcel(Parcel in) {
						return new SavedState(in);
					}

					@Override
					public SavedState[] newArray(int size) {
						return new SavedState[size];
					}
				};
	}

}
