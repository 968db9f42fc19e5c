package io.ilauncher.noty.preferences;

import java.util.List;

/**
 * Hands the loaded list to updateApps; upstream must emit a List of AppInfo.
 */
final class AppsListAction implements rx.b.b_2 {
    private final TintFragment fragment;

    private AppsListAction(TintFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b_2 create(TintFragment fragment) {
        return new AppsListAction(fragment);
    }

    @Override
    public void a(Object o) {
        fragment.updateApps((List<AppInfo>) o);
    }
}
