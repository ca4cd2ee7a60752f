package app.descriptors

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * Interface for looking up class descriptors by name/class ID.
 */
interface ClassLookup {
    /**
     * Resolve a class by its class ID.
     *
     * @param classId The ClassId of the class to resolve
     * @return The resolved ClassDescriptor
     */
    fun resolveClass(classId: ClassId): ClassDescriptor?

    /**
     * Get all classes in a package.
     *
     * @param packageFqName The package to get classes from
     * @return Collection of class descriptors in the package
     */
    fun getClassesInPackage(packageFqName: FqName): Collection<ClassDescriptor>

    /**
     * Check if a name is visible in a package.
     *
     * @param packageFqName The package to check
     * @param name The name to check visibility of
     * @return true if the name is visible in the package
     */
    fun isNameVisible(packageFqName: FqName, name: Name): Boolean
}
