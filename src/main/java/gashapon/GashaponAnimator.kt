package gashapon

import android.os.SystemClock
import android.view.ViewGroup

/**
 * Swings the cards (children) of [view] towards an offset: even cards go to (x, y), odd ones to
 * (-x, y), each starting [STAGGER_MS] after the one before. The owner calls [draw] from onDraw,
 * which moves every card along and asks for the next frame until all have arrived.
 */
class GashaponAnimator(private val view: ViewGroup) {
    private var targetX = 0f
    private var targetY = 0f
    private var startX = FloatArray(0)
    private var startY = FloatArray(0)
    private var startTime = 0L
    private var width = 0
    private var height = 0

    /** Starts a swing from where the cards are now; the offset is kept within the view. */
    fun setPosition(x: Float, y: Float) {
        targetX = if (width > 0) x.coerceIn(-width / 2f, width / 2f) else x
        targetY = if (height > 0) y.coerceIn(-height / 2f, height / 2f) else y
        startX = FloatArray(view.childCount) { view.getChildAt(it).translationX }
        startY = FloatArray(view.childCount) { view.getChildAt(it).translationY }
        startTime = SystemClock.uptimeMillis()
        view.invalidate()
    }

    fun draw() {
        val elapsed = SystemClock.uptimeMillis() - startTime
        var running = false
        for (i in 0 until minOf(view.childCount, startX.size)) {
            val t = ((elapsed - i * STAGGER_MS).toFloat() / DURATION_MS).coerceIn(0f, 1f)
            if (t < 1f) running = true
            val child = view.getChildAt(i)
            val x = if (i % 2 == 0) targetX else -targetX
            child.translationX = startX[i] + (x - startX[i]) * t
            child.translationY = startY[i] + (targetY - startY[i]) * t
        }
        if (running) view.postInvalidateOnAnimation()
    }

    /** A new layout redraws the cards at their current step. */
    fun onLayout(changed: Boolean) {
        if (changed) view.invalidate()
    }

    fun onSizeChanged(w: Int, h: Int) {
        width = w
        height = h
    }

    private companion object {
        const val DURATION_MS = 600
        const val STAGGER_MS = 30
    }
}
