package app.descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * Holds the fully qualified name of the `kotlin.internal.PlatformDependent` annotation.
 */
object PlatformDependentIds {
    /**
     * Returns the one instance created when the object initialises.
     */
    val platformDependentClassId: FqName
        get() = PLATFORM_DEPENDENT_CLASS_ID

    private val PLATFORM_DEPENDENT_CLASS_ID = FqName("kotlin.internal.PlatformDependent")
}
