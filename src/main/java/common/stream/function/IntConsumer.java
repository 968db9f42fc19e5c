/*
 * Callback for a primitive int, so callers avoid boxing; separate from
 * java.util.function.IntConsumer.
 */
package common.stream.function;

public interface IntConsumer {
    void accept(int value);
}
