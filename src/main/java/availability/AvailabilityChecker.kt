package availability

import com.solnevel.android.restfulapi.favorite.model.Favorite

/** Whether a favourite can still be opened: its item is in the normal (status 1) state. */
object AvailabilityChecker {
    @JvmStatic
    fun isAvailable(favorite: Favorite): Boolean = favorite.status == 1
}
