/*
 * Declares four per-class queries that supply extra functions, constructors, supertypes and nested
 * class names for a class descriptor, plus an implementation that supplies none. Every query
 * returns a collection rather than null, so an empty result means there is nothing to add for that
 * class.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Supplies extra members of a class descriptor.
 */
interface SyntheticMemberProvider {
    /**
     * Queried with a function name together with the owning class, so results are requested one
     * name at a time.
     */
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>

    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>

    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>

    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /**
     * Provides nothing: every query returns an empty list.
     */
    object EmptyMemberProvider : SyntheticMemberProvider {
        // Each override returns emptyList(), so callers can iterate or merge the results without
        // null checks.
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> {
            return emptyList()
        }

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> {
            return emptyList()
        }

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }
    }
}
