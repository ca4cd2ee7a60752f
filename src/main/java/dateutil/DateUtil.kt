package dateutil

import android.text.format.DateUtils
import java.util.Date

/** True when the date falls on the current day in the device's time zone. */
fun Date.isToday(): Boolean = DateUtils.isToday(time)
