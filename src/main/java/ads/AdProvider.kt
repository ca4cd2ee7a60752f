package ads

import android.app.Activity
import android.content.Context

/**
 * One ad network behind AdFactory: the ad objects it creates for a display type, and the
 * activity class its full-screen ads run in.
 */
interface AdProvider {

    fun resolveActivityClass(activity: Activity): Class<*>?

    fun createAdView(type: String): Any?

    fun isSupported(context: Context): Boolean
}
