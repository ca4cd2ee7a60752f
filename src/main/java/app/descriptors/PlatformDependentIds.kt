package app.descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName as c_2

/**
 * Holds the fully qualified name of the `kotlin.internal.PlatformDependent` annotation.
 */
object PlatformDependentIds {
    /**
     * Returns the one instance created when the object initialises.
     */
    val platformDependentClassId: c_2
        get() = PLATFORM_DEPENDENT_CLASS_ID

    private val PLATFORM_DEPENDENT_CLASS_ID = c_2("kotlin.internal.PlatformDependent")
}
