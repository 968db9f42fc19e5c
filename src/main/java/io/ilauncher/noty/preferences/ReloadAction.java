/*
 * Rx no-argument action that calls the owning fragment's finishInitialLoad each time the stream it
 * is attached to fires it.
 */
package io.ilauncher.noty.preferences;

final class ReloadAction implements rx.functions.Action0 {
    private final AppListFragment owner;

    private ReloadAction(AppListFragment owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(AppListFragment owner) {
        return new ReloadAction(owner);
    }

    @Override
    public void call() {
        owner.finishInitialLoad();
    }
}
