/*
 * Callback taking two values and returning nothing; distinct from java.util.function.BiConsumer.
 */
package common.stream.function;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
