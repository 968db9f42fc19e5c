/*
 * Implementers supply only isEnabled; the default isMet returns the same value.
 */
package stream.core.feature;

import stream.function.Condition;

/**
 * A switch that is also a Condition: it is met while it is enabled.
 */
public interface Feature extends Condition {
    boolean isEnabled();

    @Override
    default boolean isMet() {
        return isEnabled();
    }
}
