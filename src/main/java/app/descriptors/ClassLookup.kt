package app.descriptors

import kotlin.reflect.jvm.internal.impl.name.ClassId as b_2
import kotlin.reflect.jvm.internal.impl.name.Name as e_2
import kotlin.reflect.jvm.internal.impl.name.FqName as c_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as d_2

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
    fun resolveClass(classId: b_2): d_2?

    /**
     * Get all classes in a package.
     *
     * @param packageFqName The package to get classes from
     * @return Collection of class descriptors in the package
     */
    fun getClassesInPackage(packageFqName: c_2): Collection<d_2>

    /**
     * Check if a name is visible in a package.
     *
     * @param packageFqName The package to check
     * @param name The name to check visibility of
     * @return true if the name is visible in the package
     */
    fun isNameVisible(packageFqName: c_2, name: e_2): Boolean
}
