package divider

import android.content.Context
import com.fondesa.recyclerviewdivider.DividerBuilder

/** Entry points for list dividers. */
object ContextUtils {
    @JvmStatic
    fun newDividerBuilder(context: Context): DividerBuilder = DividerBuilder(context)

    /** Wraps [context]; its createBuilder() starts a divider builder. */
    @JvmStatic
    fun from(context: Context): Factory = Factory(context)

    class Factory(private val context: Context) {
        fun createBuilder(): DividerBuilder = DividerBuilder(context)
    }
}
