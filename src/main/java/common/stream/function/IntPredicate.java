/*
 * Tests a primitive int without boxing; separate from java.util.function.IntPredicate.
 */
package common.stream.function;

public interface IntPredicate {
    boolean test(int value);
}
