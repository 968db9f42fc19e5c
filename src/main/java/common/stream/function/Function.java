/*
 * Maps one value to a result; a separate type from java.util.function.Function.
 */
package common.stream.function;

public interface Function<T, R> {
    R apply(T t);
}
