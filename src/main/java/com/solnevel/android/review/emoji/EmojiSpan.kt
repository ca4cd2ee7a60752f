/*
 * Draws an emoji drawable inline in text, centred on the font's full top-to-bottom height rather
 * than sitting on the baseline. Its width is the drawable's right bound. The drawable is read
 * through a weak cache that falls back to ImageSpan's own drawable.
 */
package com.solnevel.android.review.emoji

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

/** 表情 Span */
class EmojiSpan(drawable: Drawable) : ImageSpan(drawable) {
    private var drawableRef: WeakReference<Drawable>? = null

    private val cachedDrawable: Drawable?
        get() = drawableRef?.get() ?: drawable.also { drawableRef = WeakReference(it) }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val b = cachedDrawable!!

        canvas.save()

        val fontMetrics = paint.fontMetricsInt
        // Example: y=100, top=-30, bottom=8 and a drawable height of 20 give transY 70, fontHeight
        // 38 and centerY 79.
        val transY = y + fontMetrics.top

        val fontHeight = fontMetrics.bottom - fontMetrics.top
        val drawableHeight = (b.bounds.bottom - b.bounds.top)
        val centerY = transY + (fontHeight - drawableHeight) / 2

        canvas.translate(x, centerY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        return cachedDrawable?.bounds?.right ?: 0
    }
}
