package app.descriptors

import kotlin.reflect.jvm.internal.impl.name.ClassId as b_2
import kotlin.reflect.jvm.internal.impl.types.SimpleType as f0_2

/**
 * Maps a computed type of a class to the type that is used instead.
 */
interface TypeRefiner {
    /**
     * @param classId The ClassId of the class
     * @param computedType The computed type
     * @return The refined type (may be the same as computedType)
     */
    fun refineType(classId: b_2, computedType: f0_2): f0_2

    /**
     * The default implementation that does not refine types.
     */
    object IdentityTypeRefiner : TypeRefiner {
        /**
         * Returns computedType unchanged and ignores classId, so nothing is refined for any class.
         */
        override fun refineType(classId: b_2, computedType: f0_2): f0_2 = computedType
    }
}
