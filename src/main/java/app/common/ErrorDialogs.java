/*
 * Turns an error into feedback for the user. The API helpers read the server's error body from a
 * Retrofit response and take an alert type and message from it. They then pass these to
 * showErrorDialog, which shows a short toast for type 2 and a modal dialog with an OK button for
 * any other type.
 */
package app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.solnevel.android.core.R;
import com.solnevel.android.restfulapi.common.model.ErrorContent;

import app.util.JsonUtils;

import retrofit2.Response;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ErrorDialogs {
    /**
     * A non-null click listener forces the dialog, because a toast has no button that could call
     * it back.
     */
    public static void showErrorDialog(Context context, int alertType, String alertContent, DialogInterface.OnClickListener listener) {
        if (listener != null) {
            alertType = 1;
        }
        if (alertType == 2) {
            Toast.makeText(context, alertContent, Toast.LENGTH_SHORT).show();
        } else {
            new MaterialAlertDialogBuilder(context).setMessage(alertContent)
                    .setPositiveButton(R.string.ok, listener)
                    .show();
        }
    }

    public static void showApiError(Context context, Response<?> response) {
        showApiErrorWithListener(context, response, null);
    }

    /**
     * A missing or unparsable error body leaves type 0, which falls through to the dialog branch,
     * with the HTTP status message shown as the content.
     */
    public static void showApiErrorWithListener(Context context, Response<?> response, DialogInterface.OnClickListener listener) {
        String alertContent = null;
        int alertType = 0;
        // Any failure reading or parsing the body is swallowed so that the status-line fallback
        // below still shows; for example, a 503 with message "Service Unavailable" becomes "503
        // Service Unavailable".
        try {
            if (response.errorBody() != null) {
                ErrorContent error = JsonUtils.fromJsonClass(response.errorBody().string(), ErrorContent.class);
                if (error != null) {
                    alertContent = error.getAlertContent();
                    alertType = error.getAlertType();
                }
            }
        } catch (Exception ignored) { }
        if (alertContent == null) {
            alertContent = response.code() + " " + response.message();
        }

        showErrorDialog(context, alertType, alertContent, listener);
    }
}
