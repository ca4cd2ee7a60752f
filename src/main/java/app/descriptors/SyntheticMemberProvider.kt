package app.descriptors

import kotlin.reflect.jvm.internal.impl.name.Name as e_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor as c_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as d_2
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor as n0_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType as a0

/**
 * Supplies extra members of a class descriptor.
 */
interface SyntheticMemberProvider {
    /**
     * Takes the member name along with the class, so results are given per name.
     */
    fun getFunctions(name: e_2, classDescriptor: d_2): Collection<n0_2>

    fun getConstructors(classDescriptor: d_2): Collection<c_2>

    fun getSupertypes(classDescriptor: d_2): Collection<a0>

    fun getNestedClassNames(classDescriptor: d_2): Collection<e_2>

    /**
     * Provides nothing: every query returns an empty list.
     */
    object EmptyMemberProvider : SyntheticMemberProvider {
        // All four methods ignore their arguments and return read-only empty lists, so a caller
        // wanting to add members must copy first.
        override fun getFunctions(name: e_2, classDescriptor: d_2): Collection<n0_2> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: d_2): Collection<c_2> {
            return emptyList()
        }

        override fun getSupertypes(classDescriptor: d_2): Collection<a0> {
            return emptyList()
        }

        override fun getNestedClassNames(classDescriptor: d_2): Collection<e_2> {
            return emptyList()
        }
    }
}
