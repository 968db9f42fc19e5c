/*
 * Callback taking one value and returning nothing; distinct from java.util.function.Consumer.
 */
package common.stream.function;

public interface Consumer<T> {
    void accept(T t);
}
