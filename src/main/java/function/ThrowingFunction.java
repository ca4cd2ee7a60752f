/*
 * Functional interface mapping a T to an R; apply may throw any Throwable, checked or not.
 */
package function;

@FunctionalInterface
public interface ThrowingFunction<T, R> {
    R apply(T t) throws Throwable;
}
