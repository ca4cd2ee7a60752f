/*
 * Shows a dialog with a fixed message and one button; its listener is null, so the button only
 * dismisses it.
 */
package app.currency

import android.content.Context
import com.solnevel.android.uikit.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun Context.showConfirmDialog() {
    MaterialAlertDialogBuilder(this)
        .setMessage(R.string.dialog_message)
        .setPositiveButton(R.string.dialog_button, null)
        .show()
}
