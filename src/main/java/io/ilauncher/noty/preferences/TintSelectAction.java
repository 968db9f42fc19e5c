/*
 * Rx subscriber for a color extracted from a picked image; it hands the Integer color and the
 * captured app to TintFragment.applyTintChoice.
 */
package io.ilauncher.noty.preferences;

final class TintSelectAction implements rx.functions.Action1 {
    private final TintFragment fragment;
    private final AppInfo app;

    private TintSelectAction(TintFragment fragment, AppInfo app) {
        this.fragment = fragment;
        this.app = app;
    }

    public static rx.functions.Action1 create(TintFragment fragment, AppInfo app) {
        return new TintSelectAction(fragment, app);
    }

    @Override
    public void call(Object o) {
        fragment.applyTintChoice(app, (Integer) o);
    }
}
