package io.ilauncher.noty.preferences;

/**
 * Signals the fragment through finishInitialLoad that the initial load has finished.
 */
final class ReloadAction implements rx.b.a_2 {
    private final AppListFragment owner;

    private ReloadAction(AppListFragment owner) {
        this.owner = owner;
    }

    public static rx.b.a_2 create(AppListFragment owner) {
        return new ReloadAction(owner);
    }

    @Override
    public void a() {
        owner.finishInitialLoad();
    }
}
