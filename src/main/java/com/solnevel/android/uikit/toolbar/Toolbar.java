package com.solnevel.android.uikit.toolbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.android.uikit.R;

import java.util.ArrayList;

public class Toolbar extends BaseToolbar {

	/**
	 * Layout params for toolbar children; adds the reorderable flag read from XML.
	 */
	public static class ToolbarLayoutParams extends BaseToolbar.LayoutParams {

		boolean reorderable;

		public ToolbarLayoutParams( Context c, AttributeSet attrs) {
			super(c, attrs);
			TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ToolBarLayoutParams);
			// Defaults to false. Only this XML constructor reads it; the size and copy
			// constructors always leave it false.
			reorderable = a.getBoolean(R.styleable.ToolBarLayoutParams_reorderable, false);
			a.recycle();
		}

		public ToolbarLayoutParams( int width, int height) {
			super(width, height);
		}

		public ToolbarLayoutParams(ViewGroup.LayoutParams lp) {
			super(lp);
		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		public ToolbarLayoutParams(@NonNull LinearLayout.LayoutParams lp) {
			super(lp);
		}

		public ToolbarLayoutParams(ViewGroup.MarginLayoutParams lp) {
			super(lp);
		}
	}

	@Nullable
	private String title;

	@Nullable
	private Drawable navIcon;

	@Nullable
	private ColorStateList navIconTintList;

	private boolean titleVisible;

	private boolean navVisible;

	private boolean preserveNavIconTint; //set true if you want to use the set icon tint list

	private boolean preserveTitleTint;

	@Nullable
	private ColorStateList titleTextColors;

	@Nullable
	private View.OnClickListener navClickListener;

	private ToolbarButton navButton;

	private TextView titleView;

	@Nullable
	private Activity activity;

	public Toolbar( @NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, R.attr.toolbarStyle);
	}

	public Toolbar( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr, R.layout.toolbar_layout);

		navButton = findViewById(R.id.toolbar_btn_nav);
		titleView = findViewById(R.id.toolbar_tv_title);

		// Unwraps at most one ContextWrapper level. If no Activity is found there, activity stays
		// null and the default back action does nothing.
		if (context instanceof Activity) {
			activity = (Activity) context;
		} else if (context instanceof ContextWrapper) {
			Context baseContext = ((ContextWrapper)context).getBaseContext();
			if (baseContext instanceof Activity) {
				activity = (Activity) baseContext;
			}
		}

		// Attributes resolve from the layout first, then the defStyleAttr theme style, then
		// ToolbarDefaultStyle.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Toolbar, defStyleAttr, R.style.ToolbarDefaultStyle);
		try {
			title = a.getString(R.styleable.Toolbar_toolbar_title);
			navIcon = a.getDrawable(R.styleable.Toolbar_toolbar_navIcon);
			navIconTintList = a.getColorStateList(R.styleable.Toolbar_toolbar_navIconTint);
			titleVisible = a.getBoolean(R.styleable.Toolbar_toolbar_isTitleVisible, true);
			navVisible = a.getBoolean(R.styleable.Toolbar_toolbar_isNavVisible, true);
			preserveNavIconTint = a.getBoolean(R.styleable.Toolbar_toolbar_preserveNavIconTint, false);
			preserveTitleTint = a.getBoolean(R.styleable.Toolbar_toolbar_preserveTitleTint, false);

			//tint the drawable if needed
			if (navIcon != null) {
				// A nav icon tint list set on the toolbar wins over the toolbar tint. The toolbar
				// tint is used only when preserveNavIconTint is false.
				if (navIconTintList != null) { //use the specified nav icon color list
					// mutate() keeps the tint from reaching other users of the same drawable.
					Drawable temp = DrawableCompat.wrap(DrawableCompat.unwrap(navIcon)).mutate();
					DrawableCompat.setTintList(temp , navIconTintList);
					navIcon = temp;
				} else if (getTintList() != null && !preserveNavIconTint) {
					Drawable temp = DrawableCompat.wrap(DrawableCompat.unwrap(navIcon)).mutate();
					DrawableCompat.setTintList(temp , getTintList());
					navIcon = temp;
				}
			}

			// With no icon attribute, the layout's own button image is kept.
			if (navIcon != null)navButton.setImageDrawable(navIcon);

			navButton.setVisibility(navVisible? View.VISIBLE: View.GONE);

			//tint title if needed
			titleView.setText(title);
			// Recorded before any toolbar tint is applied, so the original colors can be restored
			// later when the tint is cleared or the title is preserved.
			titleTextColors = titleView.getTextColors(); //record colors here

			if (!preserveTitleTint) {
				if (getTintList() != null) {
					titleView.setTextColor(getTintList());
				}
			}

		} finally {
			a.recycle();
		}

		navButton.setOnClickListener(this::onNavClick);
	}


	//nav button callback:
	private void onNavClick(View v) {
		// A custom listener replaces the default back action entirely.
		if (navClickListener != null) {
			navClickListener.onClick(v);
		} else if (activity != null) {
			activity.onBackPressed();
		}
	}


	@Override
	public ToolbarLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ToolbarLayoutParams(getContext(), attrs);
	}

	@Override
	protected ToolbarLayoutParams generateDefaultLayoutParams() {
		return new ToolbarLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Checks the most specific type first so the matching copy constructor is used. The
	 * reorderable flag is never copied and ends up false.
	 */
	@Override
	protected ToolbarLayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
		return layoutParams instanceof LinearLayout.LayoutParams ?
				new ToolbarLayoutParams((LinearLayout.LayoutParams)layoutParams) :
				layoutParams instanceof MarginLayoutParams ?
						new ToolbarLayoutParams((MarginLayoutParams) layoutParams) :
						new ToolbarLayoutParams(layoutParams);
	}

	/**
	 * @return get title text
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * set the title
	 * @param title the title text
	 */
	public void setTitle(String title) {
		// TextUtils.equals treats two nulls as equal, so setting the same title again skips the
		// redundant setText.
		if (!TextUtils.equals(this.title, title)) {
			this.title = title;
			titleView.setText(title);
		}
	}

	/**
	 * set title color
	 * @param color the title color
	 */
	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	/**
	 * @return get nav icon
	 */
	public Drawable getNavIcon() {
		return navIcon;
	}

	/**
	 * set nav icon
	 * @param navIcon the nav icon
	 */
	public void setNavIcon(Drawable navIcon) {
		// Compared by reference; an equal but distinct drawable is still re-tinted.
		if (this.navIcon == navIcon) return;

		this.navIcon = navIcon;

		if (this.navIcon != null) {
			this.navIcon = DrawableCompat.wrap(DrawableCompat.unwrap(this.navIcon)).mutate();
			// This tint honors preserveNavIconTint. It uses navIconTintList if set, otherwise the
			// toolbar tint (possibly null) unless preserving, in which case the tint is cleared.
			DrawableCompat.setTintList(this.navIcon, navIconTintList ==null? (preserveNavIconTint? null: getTintList()): navIconTintList);
		}

		navButton.setImageDrawable(this.navIcon);
	}

	/**
	 * @return get nav icon list
	 */
	public ColorStateList getNavIconTintList() {
		return navIconTintList;
	}

	/**
	 * set nav icon list
	 * @param navIconTintList the nav icon tint list
	 */
	public void setNavIconTintList(ColorStateList navIconTintList) {
		if (this.navIconTintList == navIconTintList) return;

		this.navIconTintList = navIconTintList;

		if (navIcon != null) {
			navIcon = DrawableCompat.wrap(DrawableCompat.unwrap(navIcon)).mutate();
			DrawableCompat.setTintList(navIcon, this.navIconTintList == null? (preserveNavIconTint? null: getTintList()): this.navIconTintList);
			navButton.setImageDrawable(navIcon);
		}
	}

	/**
	 * set whether the nav icon keeps its own tint list instead of the toolbar tint
	 * @param preserveNavIconTint true to keep the nav icon tint list
	 */
	public void setPreserveNavIconTint(boolean preserveNavIconTint) {
		if (this.preserveNavIconTint == preserveNavIconTint) return;

		this.preserveNavIconTint = preserveNavIconTint;

		if (navIcon == null) return;

		navIcon = DrawableCompat.wrap(DrawableCompat.unwrap(navIcon)).mutate();
		// When preserving with no nav tint list, the tint is cleared rather than falling back to
		// the toolbar tint.
		if (this.preserveNavIconTint) {
			DrawableCompat.setTintList(navIcon, navIconTintList);
		} else {
			DrawableCompat.setTintList(navIcon, navIconTintList == null? getTintList(): navIconTintList);
		}
		navButton.setImageDrawable(navIcon);
	}

	/**
	 * set whether the title keeps its own text colors instead of the toolbar tint
	 * @param preserveTitleTint true to keep the title colors
	 */
	public void setPreserveTitleTint(boolean preserveTitleTint) {
		if (this.preserveTitleTint == preserveTitleTint) return;

		this.preserveTitleTint = preserveTitleTint;

		// Turning preservation off while the toolbar tint is null leaves the current title colors
		// unchanged.
		if (preserveTitleTint) {
			if (titleTextColors != null) {
				titleView.setTextColor(titleTextColors);
			}
		} else if (getTintList() != null) {
			titleView.setTextColor(getTintList());
		}
	}

	/**
	 * @return get the nav icon click listener
	 */
	public View.OnClickListener getNavClickListener() {
		return navClickListener;
	}

	/**
	 * set the nav icon click listener
	 * @param navClickListener the nav icon click listener
	 */
	public void setNavClickListener(View.OnClickListener navClickListener) {
		this.navClickListener = navClickListener;
	}

	@Override
	public void setTintList(@Nullable ColorStateList tint) {
		// Compared by reference, so an identical but distinct list still triggers re-tinting.
		if (getTintList() == tint) return;

		super.setTintList(tint);

		//if have navIcon and has tintList set
		if (navIcon != null && navIconTintList == null && !preserveNavIconTint) {
			navIcon = DrawableCompat.wrap(DrawableCompat.unwrap(navIcon)).mutate();
			DrawableCompat.setTintList(navIcon, getTintList());
			navButton.setImageDrawable(navIcon);
		}

		if (!preserveTitleTint) {
			// A null tint restores the colors recorded at construction.
			if (tint == null) {
				if (titleTextColors != null) {
					titleView.setTextColor(titleTextColors);
				}
			} else {
				titleView.setTextColor(tint);
			}
		}
	}

	/**
	 * @return get title view widget
	 */
	public TextView getTitleTextView() {
		return titleView;
	}

	/**
	 * Also stores the flag, so later calls from onFinishInflate reuse it.
	 */
	private void updateTitleVisibility(boolean visibility) {
		titleVisible = visibility;

		boolean hasWeight = false;
		// Only non-title children count. A weighted child can take the freed space, so GONE is
		// safe; otherwise INVISIBLE keeps the other children's positions.
		for (int i = 0; i < actionContainer.getChildCount(); i++) {
			View child = actionContainer.getChildAt(i);
			if (child != titleView) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
				if (lp.weight > 0) {
					hasWeight = true;
					break;
				}
			}
		}

		//if has weighted child, then the title should be Gone
		//otherwise it should be just invisible to preserve the child rect
		titleView.setVisibility(titleVisible? View.VISIBLE: (hasWeight? View.GONE: View.INVISIBLE ));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		ArrayList<View> reorderableViews = new ArrayList<>();

		//get all reorderable
		if (childViews != null) {
			for (View childView : childViews) {
				ToolbarLayoutParams lp = (ToolbarLayoutParams)childView.getLayoutParams();
				if (lp != null) {
					// Views marked fixed are never moved, even if reorderable.
					if (lp.reorderable && !lp.fixed) {
						reorderableViews.add(childView);
					}
				}
			}
		}


		if (reorderableViews.size() > 0) {
			//remove all
			for (View view : reorderableViews) {
				actionContainer.removeView(view);
			}

			//add in reverse order because the later in the views will be added later
			//which will cause all the views added from the end to start index one by one
			for (int i = reorderableViews.size() - 1; i >= 0; i--) {
				actionContainer.addView(reorderableViews.get(i), 1);
			}
		}

		// Runs after reordering so the weight check sees the final children.
		updateTitleVisibility(titleVisible);
	}
}
