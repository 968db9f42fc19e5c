package io.ilauncher.noty.preferences;

/**
 * Marks the app's package on the holder during the icon load.
 */
final class SetPackageAction implements rx.b.a_2 {
    private final AppViewHolder holder;
    private final AppInfo app;

    private SetPackageAction(AppViewHolder holder, AppInfo app) {
        this.holder = holder;
        this.app = app;
    }

    public static rx.b.a_2 create(AppViewHolder holder, AppInfo app) {
        return new SetPackageAction(holder, app);
    }

    @Override
    public void a() {
        holder.setPackageName(app);
    }
}
