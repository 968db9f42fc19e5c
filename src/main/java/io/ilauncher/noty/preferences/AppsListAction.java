/*
 * Rx subscriber callback that hands the loaded list of AppInfo to TintFragment.updateApps, which
 * ends the loading state and refreshes the adapter.
 */
package io.ilauncher.noty.preferences;

import java.util.List;

final class AppsListAction implements rx.functions.Action1 {
    private final TintFragment fragment;

    private AppsListAction(TintFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(TintFragment fragment) {
        return new AppsListAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.updateApps((List<AppInfo>) o);
    }
}
