package io.ilauncher.noty.preferences;

/**
 * Applies the colour extracted from the picked image to the app captured when the pick started.
 */
final class TintSelectAction implements rx.b.b_2 {
    private final TintFragment fragment;
    private final AppInfo app;

    private TintSelectAction(TintFragment fragment, AppInfo app) {
        this.fragment = fragment;
        this.app = app;
    }

    public static rx.b.b_2 create(TintFragment fragment, AppInfo app) {
        return new TintSelectAction(fragment, app);
    }

    @Override
    public void a(Object o) {
        fragment.applyTintChoice(app, (Integer) o);
    }
}
