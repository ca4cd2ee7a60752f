package app.currency;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solnevel.android.uikit.R;

/**
 * Shared dialogs of the app.
 */
public class DialogHelper {

    /** A plain error alert for a failed request, closed with OK. */
    public static void showError(Context context) {
        new MaterialAlertDialogBuilder(context)
                .setMessage(R.string.inbox_dialog_error)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
