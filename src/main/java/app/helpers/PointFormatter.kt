package app.helpers

import android.content.Context
import com.solnevel.android.usercenter.R
import java.text.NumberFormat

/** Shows a point amount with grouping separators and the plural word for points. */
object PointFormatter {
    @JvmStatic
    fun format(points: Int, context: Context): String =
        context.resources.getQuantityString(R.plurals.point_amount, points,
            NumberFormat.getIntegerInstance().format(points))

    /** As above for an amount the server sends as a decimal; any fraction is dropped. */
    @JvmStatic
    fun format(points: java.math.BigDecimal, context: Context): String = format(points.toInt(), context)
}
