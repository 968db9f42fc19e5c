/*
 * Completion callback of an icon load that records the loaded package on the holder, so that later
 * binds of the same package skip reloading.
 */
package io.ilauncher.noty.preferences;

final class SetPackageAction implements rx.functions.Action0 {
    private final AppViewHolder holder;
    private final AppInfo app;

    private SetPackageAction(AppViewHolder holder, AppInfo app) {
        this.holder = holder;
        this.app = app;
    }

    public static rx.functions.Action0 create(AppViewHolder holder, AppInfo app) {
        return new SetPackageAction(holder, app);
    }

    @Override
    public void call() {
        holder.setPackageName(app);
    }
}
