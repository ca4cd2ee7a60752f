/*
 * Builds a DecimalFormat pattern from the separator and decimal-place options, formats the amount
 * with HALF_UP rounding, then joins the optional prefix, the currency label and the number.
 */
package app.currency

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object CurrencyFormatter {
    @JvmStatic
    fun formatCurrency(
        currency: String,
        amount: BigDecimal,
        decimalPlaces: Int,
        withThousandsSeparator: Boolean,
        shortForm: Boolean,
        prefix: String?,
        reverseOrder: Boolean,
    ): String {
        // With separators and decimalPlaces 2 the pattern is "#,##0.00"; 0 or fewer decimal places
        // leaves no fraction part.
        val pattern = buildString {
            if (withThousandsSeparator) {
                append("#,##0")
            } else {
                append("0")
            }
            if (decimalPlaces > 0) {
                append(".")
                for (i in 0..<decimalPlaces) {
                    append("0")
                }
            }
        }
        val formatter = DecimalFormat(pattern)
        formatter.roundingMode = RoundingMode.HALF_UP
        val formatted = formatter.format(amount)
        // Example: currency "X", amount 1234.565, prefix "P", neither short nor reversed, gives "P
        // X 1,234.57" in default-locale symbols; shortForm drops both spaces.
        return buildString {
            if (prefix != null) {
                append(prefix)
                if (!shortForm) {
                    append(" ")
                }
            }
            append(if (reverseOrder) formatted else currency)
            if (!shortForm) {
                append(" ")
            }
            append(if (reverseOrder) currency else formatted)
        }
    }
}
