/*
 * Tests one value for a condition; separate from java.util.function.Predicate.
 */
package common.stream.function;

public interface Predicate<T> {
    boolean test(T t);
}
