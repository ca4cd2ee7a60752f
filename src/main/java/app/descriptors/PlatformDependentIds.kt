package app.descriptors

/**
 * Holds the fully qualified name of the `kotlin.internal.PlatformDependent` annotation.
 */
object PlatformDependentIds {
    /**
     * Returns the one instance created when the object initialises.
     */
    val platformDependentClassId: di.c_2
        get() = PLATFORM_DEPENDENT_CLASS_ID

    private val PLATFORM_DEPENDENT_CLASS_ID = di.c_2("kotlin.internal.PlatformDependent")
}
