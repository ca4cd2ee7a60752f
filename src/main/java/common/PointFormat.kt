/*
 * Formats a decimal point amount with PointFormatter after toInt drops its fraction.
 */
package common

import android.content.Context
import app.helpers.PointFormatter
import java.math.BigDecimal

fun BigDecimal.formatPoint(context: Context): String = PointFormatter.format(toInt(), context)
