/*
 * Lets an AppBarLayout be pulled down past its resting top to trigger a refresh, either by a drag
 * on the bar itself or by a nested scroll from a list already at its top. Every movement goes
 * through moveOffsetBy, which clamps the pull to [0, maxOffset], shifts the bar, and places and
 * fades the indicator view. For user input it also sets isRefreshing once the pull passes
 * refreshingOffset + triggerDistance. On release, offsetAnimator settles the bar at
 * refreshingOffset while refreshing, or back at 0, and its end callback reports onRefresh;
 * finishRefreshing later retracts to 0 and reports onRefreshComplete. onLayoutChild must run
 * before any touch handling, since it sets appBarLayout and topInset.
 */
package com.solnevel.android.uikit.behavior

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import com.solnevel.android.uikit.R
import kotlin.math.abs

class AppBarLayoutRefreshableBehavior : AppBarLayout.Behavior {

    companion object {
        /**
         * One interpolator object serves the animator of every instance.
         */
        private val interpolator = DecelerateInterpolator()
    }

    /**
     * Animates a distance rather than a position: values run from 0 to the target distance, and
     * each update passes only the change since the previous frame to moveOffsetBy, with
     * updateState false so animation never toggles isRefreshing.
     */
    private val offsetAnimator: ValueAnimator by lazy {
        ValueAnimator().apply {
            interpolator = AppBarLayoutRefreshableBehavior.interpolator
            addUpdateListener { animation ->
                val animatedOffset = animation.animatedValue as Int
                // For example, animating 80 with frames 0, 30 and 80 moves the bar by 30 and then
                // by 50; moveOffsetBy subtracts, so a positive distance shrinks the pull.
                moveOffsetBy(animatedOffset - this@AppBarLayoutRefreshableBehavior.animatedOffset, false)
                this@AppBarLayoutRefreshableBehavior.animatedOffset = animatedOffset
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Cleared on every start so that a cancel from an earlier run does not
                    // suppress this run's end callback.
                    animationCancelled = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    // At the end of a completed animation, a refresh in progress notifies onRefresh.
                    // Otherwise a pending finishRefreshing notifies onRefreshComplete exactly
                    // once. A cancelled animation notifies nothing.
                    if (animationCancelled) {
                        return
                    }
                    if (isRefreshing) {
                        onRefreshListener?.onRefresh()
                    } else if (refreshCompletePending) {
                        refreshCompletePending = false
                        onRefreshListener?.onRefreshComplete()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    animationCancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Both methods are called from the animator's end: onRefresh after settling at the refreshing
     * position, and onRefreshComplete after the retraction started by finishRefreshing.
     */
    interface RefreshListener {
        fun onRefresh()
        fun onRefreshComplete()
    }

    /**
     * With no attributes every dimension stays 0, so moveOffsetBy clamps any pull to 0, and no
     * drag callback is installed.
     */
    constructor()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Each dimension falls back to a library resource when the layout does not set the
        // attribute.
        context.obtainStyledAttributes(attrs, R.styleable.AppBarLayoutRefreshableBehavior_Layout).apply {
            refreshingOffset = getDimensionPixelOffset(
                R.styleable.AppBarLayoutRefreshableBehavior_Layout_indicatorOffset,
                context.resources.getDimensionPixelOffset(R.dimen.refresh_offset)
            )
            maxOffset = getDimensionPixelOffset(
                R.styleable.AppBarLayoutRefreshableBehavior_Layout_maxOffset,
                context.resources.getDimensionPixelOffset(R.dimen.refresh_view_max_offset)
            )
            triggerDistance = getDimensionPixelSize(
                R.styleable.AppBarLayoutRefreshableBehavior_Layout_indicatorTriggerDistance,
                context.resources.getDimensionPixelOffset(R.dimen.refresh_trigger_distance)
            )
            // -1 equals View.NO_ID, so a missing attribute leaves the refresh view unresolved in
            // onLayoutChild.
            targetViewId = getResourceId(R.styleable.AppBarLayoutRefreshableBehavior_Layout_indicatorView, -1)
            isRefreshEnabled = getBoolean(R.styleable.AppBarLayoutRefreshableBehavior_Layout_enableRefresh, true)
        }.recycle()

        // Blocks AppBarLayout's own drag handling while refreshing, disabled or locked.
        this.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(abl: AppBarLayout): Boolean {
                return canDragToRefresh()
            }
        })
    }

    private lateinit var appBarLayout: AppBarLayout
    /**
     * Set only by moveOffsetBy during a drag or nested scroll, and cleared by finishRefreshing;
     * the animator's end callback reads it to choose which listener method to call.
     */
    var isRefreshing: Boolean = false
        private set

    private var touchStarted: Boolean = false
    private var isDragging: Boolean = false
    private var lastTouchY: Int = 0
    private var activePointerId: Int = MotionEvent.INVALID_POINTER_ID
    /**
     * -1 means the slop has not been read yet; onInterceptTouchEvent fills it from
     * ViewConfiguration on first use.
     */
    private var touchSlop = -1

    /**
     * Top position of the bar at rest: the system bar inset (unless the bar fits system windows)
     * plus its top margin. A top below this means the bar is pulled down.
     */
    private var topInset: Int = 0
    /**
     * Current pull distance in pixels, kept in [0, maxOffset] by moveOffsetBy.
     */
    private var offset: Int = 0
    /**
     * Last value the running animator reported, used to turn its absolute values into per-frame
     * deltas.
     */
    private var animatedOffset = 0

    private var refreshingOffset: Int = 0
    private var maxOffset: Int = 0

    private var refreshView: View? = null
    private var onRefreshListener: RefreshListener? = null
    private var refreshCompletePending = false
    private var animationCancelled = false

    private var triggerDistance = 0

    private var isLocked: Boolean = false
    private var targetViewId: Int = View.NO_ID
    private var isRefreshEnabled: Boolean = true

    /**
     * The argument is a distance to retract, not a target position: callers pass offset to return
     * to 0, or offset - refreshingOffset to stop at refreshingOffset. Duration is 150 *
     * (|distance| / maxOffset + 1) ms, capped at 600; for example, retracting half of maxOffset
     * takes 225 ms.
     */
    private fun animateOffsetTo(offset: Int) {
        val duration = (150 * (abs(offset).toFloat() / maxOffset + 1)).toInt()

        offsetAnimator.apply {
            // Cancelling a running animator also delivers onAnimationEnd, which the listener above
            // ignores for a cancelled animation.
            cancel()
            this.duration = duration.coerceAtMost(600).toLong()
            // Reset before the new run so that the first update's delta is measured from 0.
            animatedOffset = 0
            setIntValues(0, offset)
            start()
        }
    }

    private fun canDragToRefresh(): Boolean {
        return isRefreshEnabled && !isRefreshing && !isLocked
    }

    // Calculate how much to move view, return the consumed distance
    private fun moveOffsetBy(distance: Int, updateState: Boolean): Int {
        // A positive distance shrinks the pull and a negative one grows it, matching nested-scroll
        // dy. For example, with offset 100, maxOffset 120 and distance -30, offset becomes 120 and
        // the result is -20, so only 20 of the 30 pixels count as consumed.
        val lastOffset = offset
        // Clamp offset in [0, maxOffset]
        offset = (offset - distance).coerceIn(0, maxOffset)
        setTopAndBottomOffset(offset)

        refreshView?.apply {
            // Drop indicator view to vertical center
            val translationY = ((offset - height) / 2f).coerceAtLeast(0f)
            if (translationY > 0) {
                // Dragging until appbar reaches to the vertical center of refresh view
                visibility = View.VISIBLE
                // Fades in over the first refreshingOffset pixels of pull; an offset of 60 with
                // refreshingOffset 80 gives 0.75.
                alpha = offset.coerceAtMost(refreshingOffset).toFloat() / refreshingOffset
            } else {
                visibility = View.GONE
            }
            this.translationY = translationY
        }

        if (updateState) {
            // Only user-driven moves update state, and in both directions: pulling back below the
            // threshold before release clears isRefreshing again and restores the idle image.
            val isOverRefreshingOffset = offset >= refreshingOffset + triggerDistance
            if (isRefreshing != isOverRefreshingOffset) {
                isRefreshing = isOverRefreshingOffset
                (refreshView as? ImageView)?.apply {
                    if (isOverRefreshingOffset) {
                        setImageResource(R.drawable.ic_refresh_loading)
                        (drawable as? Animatable)?.start()
                    } else {
                        setImageResource(R.drawable.ic_refresh_idle)
                    }
                }
            }
        }

        return lastOffset - offset
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // Until the bar is fully expanded, every touch goes to the default behavior.
        return if (appBarLayout.top < topInset) {
            super.onInterceptTouchEvent(parent, child, ev)
        } else {
            if (touchSlop < 0) {
                touchSlop = ViewConfiguration.get(parent.context).scaledTouchSlop
            }
            // lastTouchY stays at the down position until the slop is exceeded, so small moves add
            // up. Only a downward move (yDiff > 0) starts a pull, and returning true sends the
            // rest of the gesture to onTouchEvent.
            if (ev.actionMasked == MotionEvent.ACTION_MOVE && touchStarted) {
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    return false
                }

                val pointerIndex = ev.findPointerIndex(activePointerId)
                if (pointerIndex == -1) {
                    return false
                }

                val y = ev.getY(pointerIndex).toInt()
                val yDiff = y - lastTouchY

                if (yDiff > 0 && abs(yDiff) > touchSlop) {
                    isDragging = true
                    lastTouchY = y
                    return true
                }
            }
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                // A gesture is tracked only if pulling is allowed when it begins and it starts
                // inside the bar.
                touchStarted = canDragToRefresh() && parent.isPointInChildBounds(child, x, y)

                if (touchStarted) {
                    lastTouchY = y
                    activePointerId = ev.getPointerId(0)
                }
            }
            // Falls through so that the default behavior still sees every event this code did not
            // claim.
            super.onInterceptTouchEvent(parent, child, ev)
        }
    }

    // Handle changes of top offset for our refreshing indicator
    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        // Only a pull started in onInterceptTouchEvent is handled here; any other gesture keeps
        // the default handling.
        return if (isDragging) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    val pointerIndex = ev.findPointerIndex(activePointerId)
                    if (pointerIndex == -1) {
                        return false
                    }

                    val y = ev.getY(pointerIndex).toInt()
                    // A finger moving down gives a negative value, which moveOffsetBy adds to the
                    // pull.
                    val yDiff = lastTouchY - y
                    lastTouchY = y

                    moveOffsetBy(yDiff, true)
                    // isDragging is still true here, so a move is always reported as consumed.
                    isDragging || ev.actionMasked == MotionEvent.ACTION_UP
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // Reset first so that the next ACTION_DOWN starts a fresh gesture; as a
                    // result, the return value below is true only for ACTION_UP.
                    touchStarted = false
                    isDragging = false
                    activePointerId = MotionEvent.INVALID_POINTER_ID

                    // Settles at refreshingOffset if the threshold was crossed, otherwise back at
                    // 0.
                    if (appBarLayout.top > topInset) {
                        animateOffsetTo(if (isRefreshing) offset - refreshingOffset else offset)
                    }

                    isDragging || ev.actionMasked == MotionEvent.ACTION_UP
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    // Hands tracking to the other of the first two pointers, rounding its y to the
                    // nearest pixel so that the next move is measured from it.
                    val newIndex = if (ev.actionIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(newIndex)
                    lastTouchY = (ev.getY(newIndex) + 0.5f).toInt()
                    false
                }

                else -> {
                    isDragging || ev.actionMasked == MotionEvent.ACTION_UP
                }
            }
        } else {
            super.onTouchEvent(parent, child, ev)
        }
    }

    // Handle changes of top offset for refreshing indicator
    override fun onLayoutChild(
        parent: CoordinatorLayout,
        abl: AppBarLayout,
        layoutDirection: Int
    ): Boolean {
        // Captured here for the touch handlers, which need a layout pass to have happened first.
        appBarLayout = abl

        topInset = if (ViewCompat.getFitsSystemWindows(abl)) {
            0
        } else {
            ViewCompat.getRootWindowInsets(abl)?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0
        }
        topInset += (abl.layoutParams as CoordinatorLayout.LayoutParams).topMargin

        // Looked up only once, and kept INVISIBLE until moveOffsetBy shows it.
        if (targetViewId != View.NO_ID && refreshView == null) {
            refreshView = parent.findViewById<View>(targetViewId)?.apply {
                visibility = View.INVISIBLE
            }
        }

        val handled = super.onLayoutChild(parent, abl, layoutDirection)

        // Re-applies the pull after the default layout so that a pull or refresh in progress keeps
        // its position across relayouts.
        if (offset > 0) {
            setTopAndBottomOffset(offset)
        }
        return handled
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // A downward scroll (dy < 0) pulls once the appbar is fully expanded and the list is at its
        // top. An upward scroll first retracts an existing pull before the appbar may collapse.
        if (dy < 0 && child.top >= topInset && isRefreshEnabled && !target.canScrollVertically(-1) ||
            dy > 0 && child.top > topInset
        ) {
            // Pull to refresh, move the top of abl to refresh indicator
            val deltaConsumed = moveOffsetBy(dy, true)
            // Negative like dy when pulling, so the list does not scroll by the part the pull
            // took; any amount beyond maxOffset stays with the list.
            consumed[1] = deltaConsumed
            return
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Only extends a pull already under way: a downward scroll the list could not use, while
        // the bar already sits below topInset.
        if (dyUnconsumed < 0 && child.top > topInset) {
            // Pull to refresh, move the top of abl to refresh indicator
            val deltaConsumed = moveOffsetBy(dyUnconsumed, true)
            consumed[1] = deltaConsumed
            return
        }
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // No nested scroll starts during a refresh, so the list cannot move the held bar.
        if (isRefreshing) {
            return false
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
        if (abl.top > topInset) {
            // Pull to refresh. When the pulling ends, snap back to offset for indicator
            animateOffsetTo(if (isRefreshing) offset - refreshingOffset else offset)
        }
    }

    /**
     * Passing null stops notifications.
     */
    fun setRefreshListener(listener: RefreshListener?) {
        onRefreshListener = listener
    }

    /**
     * Does nothing unless a refresh is in progress. The pending flag makes the end of the
     * retraction call onRefreshComplete once; if that animation is cancelled, the flag stays set
     * until an animation completes while no refresh is in progress.
     */
    fun finishRefreshing() {
        if (isRefreshing) {
            isRefreshing = false
            (refreshView as? ImageView)?.setImageResource(R.drawable.ic_refresh_idle)
            refreshCompletePending = true
            animateOffsetTo(offset)
        }
    }

}
