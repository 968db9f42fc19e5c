/*
 * A single yes-or-no test, asked through isMet.
 */
package stream.function;

public interface Condition {
    boolean isMet();
}
