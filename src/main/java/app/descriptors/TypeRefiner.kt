package app.descriptors

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * Maps a computed type of a class to the type that is used instead.
 */
interface TypeRefiner {
    /**
     * @param classId The ClassId of the class
     * @param computedType The computed type
     * @return The refined type (may be the same as computedType)
     */
    fun refineType(classId: ClassId, computedType: SimpleType): SimpleType

    /**
     * The default implementation that does not refine types.
     */
    object IdentityTypeRefiner : TypeRefiner {
        /**
         * Returns computedType unchanged and ignores classId, so nothing is refined for any class.
         */
        override fun refineType(classId: ClassId, computedType: SimpleType): SimpleType = computedType
    }
}
