package com.solnevel.android.uikit.statusview

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Installs an [ErrorView] for the error state; tapping it runs [action]. */
fun MultiStateView.setRetryAction(action: () -> Unit) {
    setViewForState(ErrorView(context).setRetryListener { action() }, MultiStateView.VIEW_STATE_ERROR)
}

fun MultiStateView.setRetryListener(listener: () -> Unit) = setRetryAction(listener)

fun MultiStateView.setOnTapToRetryViewClickListener(listener: () -> Unit) = setRetryAction(listener)

/**
 * Sets the screen's state views up: a centred progress bar while loading and an [ErrorView] whose
 * tap runs the retry callback (callers name it onRetry, retryHandler or refreshFunc).
 */
fun MultiStateView.setup(onRetry: (() -> Unit)? = null, retryHandler: (() -> Unit)? = null,
    refreshFunc: (() -> Unit)? = null) {
    val progress = FrameLayout(context).apply {
        addView(ProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    setViewForState(progress, MultiStateView.VIEW_STATE_LOADING)
    (onRetry ?: retryHandler ?: refreshFunc)?.let { setRetryAction(it) }
}

fun MultiStateView.configure(onRetryListener: () -> Unit) = setup(onRetry = onRetryListener)

/** As [setup], and the empty state shows the text [emptyMessageId]. */
fun MultiStateView.configure(emptyMessageId: Int, errorRetryAction: () -> Unit) {
    setup(onRetry = errorRetryAction)
    val empty = android.widget.TextView(context).apply { setText(emptyMessageId); gravity = Gravity.CENTER }
    setViewForState(empty, MultiStateView.VIEW_STATE_EMPTY)
}

/** Inflates [layoutRes] into this view as the view of [state]. */
fun MultiStateView.setViewForState(layoutRes: Int, state: Int) =
    setViewForState(android.view.LayoutInflater.from(context).inflate(layoutRes, this, false), state)

fun MultiStateView.showEmptyView() = showEmpty()

fun MultiStateView.showContentView() = showContent()

/** As [setup], and the error view shows the message [helpRetryTextId]. */
fun MultiStateView.setup(helpRetryTextId: Int, onRetry: () -> Unit) {
    setup(onRetry)
    setViewForState(ErrorView(context).setMessage(helpRetryTextId).setRetryListener { onRetry() },
        MultiStateView.VIEW_STATE_ERROR)
}
