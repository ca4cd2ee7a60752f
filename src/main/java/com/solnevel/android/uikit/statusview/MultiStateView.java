package com.solnevel.android.uikit.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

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

    public void addState(@NonNull View view, int state) {
        setViewForState(view, state, false);
    }

    public void addState(@NonNull View view, int state, boolean switchToState) {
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

    /** Adds a spinner for the loading state and an error view whose tap calls onRetry. */
    public void setup(@NonNull Runnable onRetry) {
        ProgressBar progress = new ProgressBar(getContext());
        FrameLayout loading = new FrameLayout(getContext());
        loading.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setViewForState(loading, VIEW_STATE_LOADING);
        setViewForState(new ErrorView(getContext()).setRetryListener(onRetry::run), VIEW_STATE_ERROR);
    }

    /** The error state: an icon and a message, and a tap calls onRetry. */
    public void setRetry(int iconRes, int messageRes, @NonNull Runnable onRetry) {
        setViewForState(new ErrorView(getContext()).setIcon(iconRes).setMessage(messageRes)
                .setRetryListener(onRetry::run), VIEW_STATE_ERROR);
    }
    /**
     * Installs plain state views: a spinner for loading, the empty text (with its icon when
     * iconRes is not 0) for empty, and a "tap to retry" text that runs onRetry for error.
     */
    public void setup(int iconRes, int emptyTextRes, @Nullable Runnable onRetry) {
        android.widget.ProgressBar loading = new android.widget.ProgressBar(getContext());
        android.widget.TextView empty = new android.widget.TextView(getContext());
        empty.setGravity(android.view.Gravity.CENTER);
        empty.setText(emptyTextRes);
        empty.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        android.widget.TextView error = new android.widget.TextView(getContext());
        error.setGravity(android.view.Gravity.CENTER);
        error.setText(com.solnevel.android.uikit.R.string.state_tap_to_retry);
        if (onRetry != null) error.setOnClickListener(v -> onRetry.run());
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
        FrameLayout loadingFrame = new FrameLayout(getContext());
        loadingFrame.addView(loading, center);
        empty.setLayoutParams(new FrameLayout.LayoutParams(center));
        error.setLayoutParams(new FrameLayout.LayoutParams(center));
        setViewForState(loadingFrame, VIEW_STATE_LOADING);
        setViewForState(empty, VIEW_STATE_EMPTY);
        setViewForState(error, VIEW_STATE_ERROR);
    }

    /** Same as setup(iconRes, emptyTextRes, onRetry), with the retry as an OnErrorRetryListener. */
    public void configure(int iconRes, int emptyTextRes, @NonNull status.OnErrorRetryListener onRetry) {
        setup(iconRes, emptyTextRes, onRetry::onRetry);
    }
}
