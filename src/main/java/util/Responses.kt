package util

import android.content.Context
import app.common.ErrorDialogs
import app.util.JsonUtils
import app.util.ResponseUtils
import com.solnevel.android.restfulapi.common.model.ErrorContent
import retrofit2.Response

/** True when the call threw (null) or the server answered with an error status. */
fun Response<*>?.hasError(): Boolean = ResponseUtils.isError(this)

/**
 * Shows the server's alert text from the error body the way [mode] asks (ErrorDialogs alert
 * types: 2 a toast, others a dialog).
 */
fun Response<*>?.handleError(context: Context, mode: Int = 1) {
    val content = try {
        this?.errorBody()?.string()?.let { JsonUtils.fromJsonClass(it, ErrorContent::class.java)?.alertContent }
    } catch (e: Exception) {
        null
    }
    ErrorDialogs.showErrorDialog(context, mode, content, null)
}
