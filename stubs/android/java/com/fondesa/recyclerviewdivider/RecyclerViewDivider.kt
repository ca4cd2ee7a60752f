// Stand-in for Fondesa's RecyclerViewDivider library (com.github.fondesa:recycler-view-divider), not rebuilt
// here: Maven Central serves only 3.3.0, which lacks the 3.6 builder calls the app makes; linear lists only.
package com.fondesa.recyclerviewdivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

enum class Orientation { HORIZONTAL, VERTICAL }

/** The list's layout: its span count and the direction its items follow. */
class Grid(val spanCount: Int, val orientation: Orientation)

/** One divider: the position of the item it comes before (it lies between items position - 1 and position) and the direction of the line it draws. */
class Divider(val position: Int, val orientation: Orientation) {
    /** The line index of a horizontal divider: the one after item 0 is line 1. */
    val originY: Int get() = position
}

fun interface SizeProvider {
    fun getDividerSize(grid: Grid, divider: Divider, dividerDrawable: Drawable): Int
}

fun interface DrawableProvider {
    fun getDividerDrawable(grid: Grid, divider: Divider): Drawable
}

fun Context.dividerBuilder(): DividerBuilder = DividerBuilder(this)

class DividerBuilder(private val context: Context) {
    private var asSpace = false
    private var showLast = false
    @ColorInt private var color: Int? = null
    private var sizeProvider: SizeProvider? = null
    private var drawableProvider: DrawableProvider? = null
    private var insetStart = 0
    private var insetEnd = 0

    fun asSpace(): DividerBuilder = apply { asSpace = true }

    /** Puts a divider after the last item too. */
    fun showLastDivider(): DividerBuilder = apply { showLast = true }

    fun color(@ColorInt color: Int): DividerBuilder = apply { this.color = color }

    fun colorRes(@androidx.annotation.ColorRes colorRes: Int): DividerBuilder = color(androidx.core.content.ContextCompat.getColor(context, colorRes))

    @JvmOverloads
    fun size(size: Int, sizeUnit: Int = TypedValue.COMPLEX_UNIT_PX): DividerBuilder = apply {
        val px = TypedValue.applyDimension(sizeUnit, size.toFloat(), context.resources.displayMetrics).toInt()
        sizeProvider = SizeProvider { _, _, _ -> px }
    }

    /** Space in px left free at the start and end of each line. */
    fun insets(start: Int, end: Int): DividerBuilder = apply { insetStart = start; insetEnd = end }

    fun sizeProvider(provider: SizeProvider): DividerBuilder = apply { sizeProvider = provider }

    fun drawableProvider(provider: DrawableProvider): DividerBuilder = apply { drawableProvider = provider }

    fun build(): BaseDividerItemDecoration {
        // Without a size the divider is 1dp, as in the library.
        val provider = sizeProvider ?: SizeProvider { _, _, _ ->
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics).toInt()
        }
        return BaseDividerItemDecoration(if (asSpace) null else (color ?: 0x1F000000), provider, drawableProvider, insetStart, insetEnd, showLast)
    }
}

/** Puts a divider after every item but the last (unless showLast); draws it in [color] unless the divider is a space. */
open class BaseDividerItemDecoration(
    @ColorInt private val color: Int?, private val sizeProvider: SizeProvider,
    private val drawableProvider: DrawableProvider? = null,
    private val insetStart: Int = 0, private val insetEnd: Int = 0,
    private val showLast: Boolean = false
) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this@BaseDividerItemDecoration.color?.let { this.color = it } }
    private val drawable: Drawable = ColorDrawable(color ?: 0)

    fun addTo(recyclerView: RecyclerView) {
        recyclerView.removeItemDecoration(this)
        recyclerView.addItemDecoration(this)
    }

    private fun grid(parent: RecyclerView): Grid {
        val lm = parent.layoutManager
        val vertical = (lm as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        return Grid((lm as? GridLayoutManager)?.spanCount ?: 1, if (vertical) Orientation.VERTICAL else Orientation.HORIZONTAL)
    }

    private fun sizeAfter(parent: RecyclerView, grid: Grid, position: Int): Int {
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION || position >= count - (if (showLast) 0 else grid.spanCount)) return 0
        // A vertical list is divided by horizontal lines, a horizontal one by vertical lines.
        val orientation = if (grid.orientation == Orientation.VERTICAL) Orientation.HORIZONTAL else Orientation.VERTICAL
        return sizeProvider.getDividerSize(grid, Divider(position + 1, orientation), drawable)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val grid = grid(parent)
        val size = sizeAfter(parent, grid, parent.getChildAdapterPosition(view))
        if (grid.orientation == Orientation.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (color == null && drawableProvider == null) return
        val grid = grid(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val size = sizeAfter(parent, grid, parent.getChildAdapterPosition(child))
            if (size <= 0) continue
            drawableProvider?.let { provider ->
                val position = parent.getChildAdapterPosition(child)
                val orientation = if (grid.orientation == Orientation.VERTICAL) Orientation.HORIZONTAL else Orientation.VERTICAL
                provider.getDividerDrawable(grid, Divider(position + 1, orientation)).apply {
                    if (grid.orientation == Orientation.VERTICAL) setBounds(child.left + insetStart, child.bottom, child.right - insetEnd, child.bottom + size)
                    else setBounds(child.right, child.top + insetStart, child.right + size, child.bottom - insetEnd)
                }.draw(c)
                continue
            }
            if (grid.orientation == Orientation.VERTICAL) {
                c.drawRect((child.left + insetStart).toFloat(), child.bottom.toFloat(), (child.right - insetEnd).toFloat(), (child.bottom + size).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), (child.top + insetStart).toFloat(), (child.right + size).toFloat(), (child.bottom - insetEnd).toFloat(), paint)
            }
        }
    }
}
