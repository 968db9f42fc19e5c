package io.ilauncher.noty;

import rx.b.a_2;

/**
 * Adapts a plain Runnable: each call to a() runs it once, on the calling thread.
 */
final class RunnableAction implements a_2 {
    private final Runnable runnable;

    private RunnableAction(Runnable runnable) {
        this.runnable = runnable;
    }

    public static a_2 create(Runnable runnable) {
        return new RunnableAction(runnable);
    }

    @Override
    public void a() {
        this.runnable.run();
    }
}
