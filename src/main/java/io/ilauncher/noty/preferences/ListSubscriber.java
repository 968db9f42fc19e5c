/*
 * Rx callback that casts each emitted list to app entries and adds them through the fragment's
 * appendApps, unlike ListConsumer, which calls setItems.
 */
package io.ilauncher.noty.preferences;

import java.util.List;

final class ListSubscriber implements rx.functions.Action1 {
    private final AppListFragment owner;

    private ListSubscriber(AppListFragment owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(AppListFragment owner) {
        return new ListSubscriber(owner);
    }

    @Override
    public void call(Object arg) {
        owner.appendApps((List<AppEntry>) arg);
    }
}
