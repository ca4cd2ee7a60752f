package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

/**
 * Decides whether a function of a class may be used.
 */
interface FunctionAccessFilter {
    fun isFunctionAccessible(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    /**
     * The default implementation that allows all functions.
     */
    object AllowAllFilter : FunctionAccessFilter {
        /**
         * Ignores both arguments, so no function is ever excluded.
         */
        override fun isFunctionAccessible(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean = true
    }

    /**
     * A filter that excludes functions annotated with `kotlin.internal.PlatformDependent`.
     */
    object PlatformDependentExclusionFilter : FunctionAccessFilter {
        override fun isFunctionAccessible(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            // Matches the annotation by fully qualified name; a function lacking it is accessible,
            // one carrying it is not.
            return !functionDescriptor.annotations.hasAnnotation(PlatformDependentIds.platformDependentClassId)
        }
    }
}
