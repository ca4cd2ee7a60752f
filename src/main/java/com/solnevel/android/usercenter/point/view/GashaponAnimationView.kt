/*
 * A FrameLayout that passes its draw, layout and size callbacks, plus position updates, to a
 * GashaponAnimator built around itself. The view keeps no drawing state of its own, and it
 * forwards each callback only after the superclass has handled it.
 */
package com.solnevel.android.usercenter.point.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import gashapon.GashaponAnimator

class GashaponAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // A ViewGroup skips onDraw by default, so without this the animator would never be asked
        // to draw.
        setWillNotDraw(false)
    }

    private val animator = GashaponAnimator(this)

    fun setPosition(x: Float, y: Float) {
        animator.setPosition(x, y)
    }

    /** Swings the cards to (x, y); the activity calls this once a second while drawing. */
    fun playAnimation(x: Float, y: Float) = setPosition(x, y)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        animator.draw()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        animator.onLayout(changed)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        animator.onSizeChanged(w, h)
    }
}
