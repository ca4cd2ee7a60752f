/*
 * Formats this amount as a currency string with two decimals and thousands separators, using the
 * nr_currency_sgd label or its short variant.
 */
package app.currency

import android.content.Context
import com.solnevel.android.uikit.R
import java.math.BigDecimal

fun BigDecimal.formatSgd(
    context: Context,
    prefix: String? = null,
    shortForm: Boolean = false,
    reverseOrder: Boolean = false,
): String {
    // shortForm also removes the spaces in formatCurrency, so the short label is joined directly
    // to the number.
    val currency = if (shortForm) context.getString(R.string.nr_currency_sgd_short) else context.getString(R.string.nr_currency_sgd)
    return CurrencyFormatter.formatCurrency(currency, this, 2, true, shortForm, prefix, reverseOrder)
}
