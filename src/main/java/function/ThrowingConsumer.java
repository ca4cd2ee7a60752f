/*
 * Functional interface that consumes one value and returns nothing; accept may throw any
 * Throwable.
 */
package function;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(T t) throws Throwable;
}
