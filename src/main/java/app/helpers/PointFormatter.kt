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
}
