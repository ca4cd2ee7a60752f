package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as d_2
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor as n0_2

/**
 * Decides whether a function of a class may be used.
 */
interface FunctionAccessFilter {
    fun isFunctionAccessible(classDescriptor: d_2, functionDescriptor: n0_2): Boolean

    /**
     * The default implementation that allows all functions.
     */
    object AllowAllFilter : FunctionAccessFilter {
        /**
         * Ignores both arguments, so no function is ever excluded.
         */
        override fun isFunctionAccessible(classDescriptor: d_2, functionDescriptor: n0_2): Boolean = true
    }

    /**
     * A filter that excludes functions annotated with `kotlin.internal.PlatformDependent`.
     */
    object PlatformDependentExclusionFilter : FunctionAccessFilter {
        override fun isFunctionAccessible(classDescriptor: d_2, functionDescriptor: n0_2): Boolean {
            // Matches the annotation by fully qualified name; a function lacking it is accessible,
            // one carrying it is not.
            return !functionDescriptor.annotations.hasAnnotation(PlatformDependentIds.platformDependentClassId)
        }
    }
}
