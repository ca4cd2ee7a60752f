/*
 * Declares an empty generic interface in the function package; it has no methods to implement.
 */
package function;

public interface ThrowingPredicate<T> {
}
