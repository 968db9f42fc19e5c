/*
 * Loads an app's icon without blocking the main thread. A transparent square of the requested size
 * is emitted at once; the real icon is then fetched on the io scheduler and finished on the main
 * thread.
 */
package io.ilauncher.noty.preferences;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import rx.schedulers.Schedulers;

class IconLoader {

    public static rx.Observable<Drawable> loadIconsAsync(final PackageManager packageManager, String packageName, final int iconSize) {
        // The placeholder gets the final bounds, so it takes the same space as the icon that
        // replaces it, and composeIcon reuses it as the start of the fade.
        final ColorDrawable transparentIcon = new ColorDrawable(Color.TRANSPARENT);
        transparentIcon.setBounds(0, 0, iconSize, iconSize);

        // placeholder first, then the icon loaded off the main thread
        return rx.Observable.concat(rx.Observable.just(transparentIcon),
                rx.Observable.just(packageName)
                        .observeOn(Schedulers.io())
                        .map(AppIconFetcher.create(packageManager))
                        .observeOn(iandroid.scheduler.MainThreadScheduler.getInstance())
                        .map(IconComposer.create(transparentIcon, iconSize)));
    }

    static Drawable fetchAppIcon(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {

            // A package that is not installed becomes an unchecked exception; it reaches the
            // subscriber as onError after the placeholder has already been emitted.
            throw new RuntimeException(e);
        }
    }

    static Drawable composeIcon(ColorDrawable transparentIcon, int iconSize, Drawable drawable) {
        // From KitKat on, the icon fades in over 100 ms from the transparent placeholder; on older
        // versions the icon is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final rapid.decoder.TransitionDrawable transition = new rapid.decoder.TransitionDrawable(transparentIcon, drawable);
            transition.startTransition(100);
            drawable = transition;
        }

        // Bounds are set on whichever drawable is returned, so both the transition and the plain
        // icon measure iconSize by iconSize.
        drawable.setBounds(0, 0, iconSize, iconSize);

        return drawable;
    }

}
