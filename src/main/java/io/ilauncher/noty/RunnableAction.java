package io.ilauncher.noty;

import rx.functions.Action0;

/**
 * Adapts a plain Runnable: each call() runs it once, on the calling thread.
 */
final class RunnableAction implements Action0 {
    private final Runnable runnable;

    private RunnableAction(Runnable runnable) {
        this.runnable = runnable;
    }

    public static Action0 create(Runnable runnable) {
        return new RunnableAction(runnable);
    }

    @Override
    public void call() {
        this.runnable.run();
    }
}
