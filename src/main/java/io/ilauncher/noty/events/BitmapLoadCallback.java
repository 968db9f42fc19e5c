/*
 * Forwards the bitmap emitted by the icon load that TodayPage.addNotification starts to
 * TodayPage.addAppHeader, together with the resolve info, package manager and package name
 * captured when that load began.
 */
package io.ilauncher.noty.events;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import rx.functions.Action1;

final class BitmapLoadCallback implements Action1 {
    private final TodayPage page;
    private final ResolveInfo info;
    private final PackageManager manager;
    private final String packageName;

    private BitmapLoadCallback(TodayPage page, ResolveInfo info, PackageManager manager, String packageName) {
        this.page = page;
        this.info = info;
        this.manager = manager;
        this.packageName = packageName;
    }

    public static Action1 create(TodayPage page, ResolveInfo info, PackageManager manager, String packageName) {
        return new BitmapLoadCallback(page, info, manager, packageName);
    }

    @Override
    public void call(Object o) {
        // The emitted object is cast to Bitmap; a null bitmap makes addAppHeader use the text-only
        // header layout.
        page.addAppHeader(info, manager, packageName, (Bitmap) o);
    }
}
