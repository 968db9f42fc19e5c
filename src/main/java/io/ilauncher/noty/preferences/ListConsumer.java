/*
 * Rx callback that casts each emitted list to a list of app entries and hands it to the fragment's
 * setItems, replacing rather than appending.
 */
package io.ilauncher.noty.preferences;

import java.util.List;

final class ListConsumer implements rx.functions.Action1 {
    private final AppListFragment owner;

    private ListConsumer(AppListFragment owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(AppListFragment owner) {
        return new ListConsumer(owner);
    }

    @Override
    public void call(Object arg) {
        owner.setItems((List<AppEntry>) arg);
    }
}
