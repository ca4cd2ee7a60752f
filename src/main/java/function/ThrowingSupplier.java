/*
 * Functional interface that produces a value on demand; get may throw any Throwable, checked or
 * not.
 */
package function;

@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Throwable;
}
