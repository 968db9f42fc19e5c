/*
 * Produces a value on demand with no input; separate from java.util.function.Supplier.
 */
package common.stream.function;

public interface Supplier<T> {
    T get();
}
