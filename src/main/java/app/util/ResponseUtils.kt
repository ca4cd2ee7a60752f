package app.util

import android.content.Context
import app.common.ErrorDialogs
import retrofit2.Response

/** Checks on Retrofit responses; a null response means the call threw. */
object ResponseUtils {

    @JvmStatic
    fun isSuccess(response: Response<*>?): Boolean = response != null && response.isSuccessful

    @JvmStatic
    fun isError(response: Response<*>?): Boolean = !isSuccess(response)

    /** Shows the server's alert from the error body; a call that threw shows the generic dialog. */
    @JvmStatic
    fun showError(response: Response<*>?, context: Context) {
        if (response == null) {
            ErrorDialogs.showErrorDialog(context, 0, null, null)
        } else {
            ErrorDialogs.showApiError(context, response)
        }
    }

    @JvmStatic
    fun showErrorMessage(response: Response<*>?, context: Context) = showError(response, context)
}
