/*
 * Immutable pairing of a float delay with its Runnable.
 */
package io.ilauncher.noty;

public class DelayedAction {
    public final float delay;
    public final Runnable action;

    public DelayedAction(float delay, Runnable action) {
        this.delay = delay;
        this.action = action;
    }
}
