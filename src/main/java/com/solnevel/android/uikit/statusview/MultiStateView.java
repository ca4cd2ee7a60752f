package com.solnevel.android.uikit.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows one of four states: the content (the child given in XML), an error, an empty or a loading
 * view. Views for the non-content states are installed with setViewForState.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final SparseArray<View> stateViews = new SparseArray<>();
    private View contentView;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(@NonNull Context context) {
        super(context);
    }

    public MultiStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The first child that is not a state view becomes the content view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (contentView == null && stateViews.indexOfValue(child) < 0) {
            contentView = child;
            child.setVisibility(viewState == VIEW_STATE_CONTENT ? View.VISIBLE : View.GONE);
        }
        super.addView(child, index, params);
    }

    public int getViewState() {
        return viewState;
    }

    /** The view shown for the state, or null when none is set. */
    @Nullable
    public View getView(int state) {
        return state == VIEW_STATE_CONTENT ? contentView : stateViews.get(state);
    }

    public void setViewState(int state) {
        viewState = state;
        if (contentView != null) {
            contentView.setVisibility(state == VIEW_STATE_CONTENT ? View.VISIBLE : View.GONE);
        }
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.valueAt(i).setVisibility(stateViews.keyAt(i) == state ? View.VISIBLE : View.GONE);
        }
    }

    public void setViewForState(@NonNull View view, int state) {
        setViewForState(view, state, false);
    }

    /** Replaces the view of a state; with switchToState the state is shown at once. */
    public void setViewForState(@NonNull View view, int state, boolean switchToState) {
        if (state == VIEW_STATE_CONTENT) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = null;
            addView(view);
        } else {
            View old = stateViews.get(state);
            if (old != null) {
                removeView(old);
            }
            stateViews.put(state, view);
            view.setVisibility(state == viewState ? View.VISIBLE : View.GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (switchToState) {
            setViewState(state);
        }
    }

    public void addViewForState(@NonNull View view, int state) {
        setViewForState(view, state, false);
    }

    public void addViewForState(@NonNull View view, int state, boolean switchToState) {
        setViewForState(view, state, switchToState);
    }

    public void addStateView(@NonNull View view, int state) {
        setViewForState(view, state, false);
    }

    public void addStateView(@NonNull View view, int state, boolean switchToState) {
        setViewForState(view, state, switchToState);
    }

    public void setStateView(@NonNull View view, int state) {
        setViewForState(view, state, false);
    }

    public void bindViewToState(@NonNull View view, int state, boolean switchToState) {
        setViewForState(view, state, switchToState);
    }

    public void putViewForState(@NonNull View view, int state) {
        setViewForState(view, state, false);
    }

    public void setStateViewOptions(@NonNull View view, int state, boolean switchToState) {
        setViewForState(view, state, switchToState);
    }

    /** Installs an ErrorView for the error state; tapping it calls listener. */
    public void setRetryAction(@NonNull status.OnErrorRetryListener listener) {
        setViewForState(new ErrorView(getContext()).setRetryListener(listener), VIEW_STATE_ERROR);
    }

    /** Installs an ErrorView with the icon (0 for none) and message for the error state; tapping it calls listener. */
    public void setRetryAction(int iconResId, int messageResId, @NonNull status.OnErrorRetryListener listener) {
        setViewForState(new ErrorView(getContext()).setIcon(iconResId).setMessage(messageResId).setRetryListener(listener),
                VIEW_STATE_ERROR);
    }

    public void showContent() {
        setViewState(VIEW_STATE_CONTENT);
    }

    public void showError() {
        setViewState(VIEW_STATE_ERROR);
    }

    public void showEmpty() {
        setViewState(VIEW_STATE_EMPTY);
    }

    public void showLoading() {
        setViewState(VIEW_STATE_LOADING);
    }
}
