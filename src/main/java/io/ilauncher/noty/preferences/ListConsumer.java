package io.ilauncher.noty.preferences;

import java.util.List;

/**
 * Passes each received list of AppEntry to the fragment's setItems.
 */
final class ListConsumer implements rx.b.b_2 {
    private final AppListFragment owner;

    private ListConsumer(AppListFragment owner) {
        this.owner = owner;
    }

    public static rx.b.b_2 create(AppListFragment owner) {
        return new ListConsumer(owner);
    }

    @Override
    public void a(Object arg) {
        owner.setItems((List<AppEntry>) arg);
    }
}
