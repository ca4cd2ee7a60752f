package app.currency;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.solnevel.android.uikit.R;

/** The app's stock dialogs, error messages and icon tips. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** Dialog with the given buttons; a null text leaves its button out. */
    public static AlertDialog showConfirmDialog(Context context, boolean cancelable, String title, String message,
                                                String positive, String negative,
                                                DialogInterface.OnClickListener onPositive,
                                                DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(positive, onPositive);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, onNegative);
        }
        return builder.show();
    }

    /** OK / Cancel confirmation. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener onPositive,
                                                DialogInterface.OnClickListener onNegative) {
        return showConfirmDialog(context, true, title, message, context.getString(R.string.ok),
                context.getString(R.string.cancel), onPositive, onNegative);
    }

    public static AlertDialog showConfirm(Context context, boolean cancelable, String title, String message,
                                          String positive, String negative,
                                          DialogInterface.OnClickListener onPositive,
                                          DialogInterface.OnClickListener onNegative) {
        return showConfirmDialog(context, cancelable, title, message, positive, negative, onPositive, onNegative);
    }

    public static AlertDialog showConfirm(Context context, String title, String message,
                                          DialogInterface.OnClickListener onPositive) {
        return showConfirmDialog(context, title, message, onPositive, null);
    }

    public static AlertDialog showDialog(Context context, boolean cancelable, String title, String message,
                                         String positive, String negative,
                                         DialogInterface.OnClickListener onPositive,
                                         DialogInterface.OnClickListener onNegative) {
        return showConfirmDialog(context, cancelable, title, message, positive, negative, onPositive, onNegative);
    }

    public static AlertDialog showDialog(Context context, String title, String message) {
        return showAlert(context, title, message);
    }

    public static AlertDialog showChoiceDialog(Context context, String title, String message,
                                               DialogInterface.OnClickListener onPositive,
                                               DialogInterface.OnClickListener onNegative) {
        return showConfirmDialog(context, title, message, onPositive, onNegative);
    }

    /** Message with a single OK button. */
    public static AlertDialog showAlert(Context context, String title, String message,
                                        DialogInterface.OnClickListener onOk) {
        return showConfirmDialog(context, true, title, message, context.getString(R.string.ok), null, onOk, null);
    }

    public static AlertDialog showAlert(Context context, String title, String message) {
        return showAlert(context, title, message, null);
    }

    public static AlertDialog showTipDialog(Context context, String title, String message) {
        return showAlert(context, title, message);
    }

    public static AlertDialog showMessage(Context context, String message) {
        return showAlert(context, null, message);
    }

    public static AlertDialog showErrorMessage(Context context, String message) {
        return showAlert(context, null, message);
    }

    /** Buttons whose listeners take the clicked button view; the dialog closes after either. */
    public static AlertDialog showMessageDialog(Context context, String title, String message,
                                                String positive, String negative,
                                                View.OnClickListener onPositive, View.OnClickListener onNegative) {
        AlertDialog dialog = showConfirmDialog(context, true, title, message, positive, negative, null, null);
        bindButton(dialog, DialogInterface.BUTTON_POSITIVE, onPositive);
        bindButton(dialog, DialogInterface.BUTTON_NEGATIVE, onNegative);
        return dialog;
    }

    private static void bindButton(AlertDialog dialog, int which, View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button != null && listener != null) {
            button.setOnClickListener(v -> {
                listener.onClick(v);
                dialog.dismiss();
            });
        }
    }

    public static AlertDialog showError(Context context) {
        return showMessage(context, context.getString(R.string.dialog_error_default));
    }

    public static AlertDialog showDefaultError(Context context) {
        return showError(context);
    }

    public static AlertDialog showGeneralError(Context context) {
        return showError(context);
    }

    public static AlertDialog showErrorDialog(Context context) {
        return showError(context);
    }

    public static AlertDialog showNetworkError(Context context) {
        return showMessage(context, context.getString(R.string.dialog_error_network));
    }

    public static AlertDialog showRequestError(Context context) {
        return showMessage(context, context.getString(R.string.dialog_error_request));
    }

    public static AlertDialog showNoPrize(Context context) {
        return showMessage(context, context.getString(R.string.dialog_no_prize));
    }

    /** Reward of a finished goal: a toast when forced, else a dialog. */
    public static void show(Activity activity, int points, String message, boolean forceToast) {
        String text = activity.getString(R.string.dialog_reward_points, points, message);
        if (forceToast) {
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        } else {
            showMessage(activity, text);
        }
    }

    /** A short message with an icon, shown over the anchor view for the given seconds. */
    public static void showTip(Activity activity, View anchor, @DrawableRes int icon, String message, int seconds) {
        Snackbar snackbar = Snackbar.make(anchor, message, seconds * 1000);
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        text.setCompoundDrawablePadding(DensityUtils.dpToPx(activity, 8f));
        snackbar.show();
    }

    public static void showIconMessage(Activity activity, View anchor, @DrawableRes int icon, String message, int seconds) {
        showTip(activity, anchor, icon, message, seconds);
    }

    public static void showStatusToast(Activity activity, View anchor, @DrawableRes int icon, String message, int seconds) {
        showTip(activity, anchor, icon, message, seconds);
    }
}
