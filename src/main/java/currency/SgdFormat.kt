package currency

import android.content.Context
import app.currency.formatSgd as formatAmount
import java.math.BigDecimal

/** Call form of app.currency's BigDecimal.formatSgd with its default options. */
fun formatSgd(amount: BigDecimal, context: Context): String = amount.formatAmount(context)
