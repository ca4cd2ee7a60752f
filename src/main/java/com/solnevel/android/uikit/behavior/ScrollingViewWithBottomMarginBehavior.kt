/*
 * Gives the scrolling view below an AppBarLayout a bottom margin equal to the height of a chosen
 * sibling, so its content ends above that sibling. The sibling is named by the bottomView layout
 * attribute. The behavior registers it as a dependency, copies its height into the margin whenever
 * it changes, and resets the margin to 0 when it is removed. Any other dependency gets the default
 * scrolling-view handling.
 */
package com.solnevel.android.uikit.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.solnevel.android.uikit.R

class ScrollingViewWithBottomMarginBehavior: AppBarLayout.ScrollingViewBehavior {
    /**
     * Id of the sibling whose height becomes the margin; only the attribute constructor sets it.
     */
    private var bottomViewId = 0

    constructor(): super()

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        context?.let {
            it.obtainStyledAttributes(attrs, R.styleable.ScrollingViewWithBottomMarginBehavior).apply {
                bottomViewId = getResourceId(R.styleable.ScrollingViewWithBottomMarginBehavior_bottomView, View.NO_ID)
            }.recycle()
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return if (dependency.id == bottomViewId) {
            true
        } else {
            super.layoutDependsOn(parent, child, dependency)
        }
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        return if (dependency.id == bottomViewId) {
            val params = child.layoutParams as CoordinatorLayout.LayoutParams
            // For example, a 56 px bottom bar gives a bottomMargin of 56; reassigning the params
            // requests a new layout of the child.
            params.bottomMargin = dependency.height
            child.layoutParams = params
            // Reports no change of position here, because the margin takes effect on the next
            // layout.
            false
        } else {
            super.onDependentViewChanged(parent, child, dependency)
        }
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: View, dependency: View) {
        if (dependency.id == bottomViewId) {
            val params = child.layoutParams as CoordinatorLayout.LayoutParams
            // Once the bottom view is gone, the content gets back the space the margin took.
            params.bottomMargin = 0
            child.layoutParams = params
        } else {
            super.onDependentViewRemoved(parent, child, dependency)
        }
    }
}
