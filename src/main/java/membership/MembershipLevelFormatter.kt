package membership

import android.content.Context
import com.solnevel.android.usercenter.R

/** Display name of a membership level (1 bronze to 5 VIP); "" for any other level. */
object MembershipLevelFormatter {
    fun format(context: Context, level: Int): String = when (level) {
        1 -> context.getString(R.string.membership_level_1)
        2 -> context.getString(R.string.membership_level_2)
        3 -> context.getString(R.string.membership_level_3)
        4 -> context.getString(R.string.membership_level_4)
        5 -> context.getString(R.string.membership_level_5)
        else -> ""
    }
}
