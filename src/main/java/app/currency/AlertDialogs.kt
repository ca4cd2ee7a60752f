package app.currency

import android.content.Context
import com.solnevel.android.uikit.R
import e4.b_2

/**
 * Uses fixed string resources only; the second argument to H is null.
 */
fun Context.showConfirmDialog() {
    b_2(this)
        .C(R.string.dialog_message)
        .H(R.string.dialog_button, null)
        .t()
}
