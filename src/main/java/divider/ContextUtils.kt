package divider

import android.content.Context
import com.fondesa.recyclerviewdivider.DividerBuilder

/** Entry points for list dividers. */
object ContextUtils {
    @JvmStatic
    fun newDividerBuilder(context: Context): DividerBuilder = DividerBuilder(context)
}
