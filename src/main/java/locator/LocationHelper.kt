package locator

import android.content.Context
import android.location.Location

/** Gets the device location for list queries that sort by distance. */
class LocationHelper(private val context: Context) {

    /**
     * Hands the last known location to [callback], or null when there is no permission (which is
     * then asked for, when the context is an activity) or no fix yet.
     */
    @Suppress("DEPRECATION")
    fun requestLocation(callback: (Location?) -> Unit) {
        callback(app.util.LocationHelper.getLastLocation(context))
    }
}
