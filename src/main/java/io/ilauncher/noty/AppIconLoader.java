package io.ilauncher.noty;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import iandroid.bridge.LauncherConnector;
import iandroid.cache.WeakValueMap;
import iandroid.scheduler.MainThreadScheduler;
import iandroid.util.BitmapUtils;
import iandroid.util.PackageResolver;
import rx.c_2;
import rx.k;
import rx.schedulers.Schedulers;

/**
 * Loads launcher icons per component, keeping finished bitmaps in bitmaps and at most one
 * in-flight pipeline per component in pending.
 */
public class AppIconLoader {

    // ComponentName -> Bitmap
    final Map<ComponentName, Bitmap> bitmaps = new WeakValueMap<>();
    // ComponentName -> load in progress
    final Map<ComponentName, c_2<Bitmap>> pending = new HashMap<>();
    LauncherConnector service;
    private Context context;
    private final PackageResolver packageResolver;

    public AppIconLoader(Context context, LauncherConnector service, PackageResolver packageResolver) {
        // Keeps the application context so the loader does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.service = service;
        this.packageResolver = packageResolver;
    }

    public c_2<Bitmap> loadByPackage(String packageName) {
        String className = packageResolver.resolveClassName(packageName);
        // When resolveClassName returns null, no fetch starts; an ActivityNotFoundException is
        // handed to c_2.a instead.
        if (className == null) {
            return c_2.a(new ActivityNotFoundException());
        }
        return loadByComponent(packageName, className);
    }

    public c_2<Bitmap> loadByComponent(String packageName, String className) {
        return loadComponent(new ComponentName(packageName, className));
    }

    private c_2<Bitmap> loadComponent(ComponentName name) {
        c_2<Bitmap> observable;
        // A cached bitmap wins; otherwise an entry already in pending is reused, so callers asking
        // for the same component share one fetch.
        Bitmap bitmap = bitmaps.get(name);
        if (bitmap != null) {
            observable = c_2.a(bitmap);
        } else {
            observable = pending.get(name);
            if (observable == null) {
                observable = observeIcon(name).c(subscribeOnIo(name))
                    .a(null, BitmapPresentFilter.getInstance())
                    .b(CacheBitmapAction.create(this, name))
                    .d(RemoveCacheAction.create(this, name))
                    .a(1)
                    .e();
                // Stays in pending until RemoveCacheAction calls removePending for this name.
                pending.put(name, observable);
            }
        }
        return observable;
    }

    static Boolean isPresent(Bitmap bitmap) {
        return bitmap != null;
    }

    void storeBitmap(ComponentName name, Bitmap bitmap) {
        // A null result removes the entry so no stale icon is kept.
        if (bitmap != null) {
            bitmaps.put(name, bitmap);
        } else {
            bitmaps.remove(name);
        }
    }

    final void removePending(ComponentName name) {
        c_2<Bitmap> observable = pending.remove(name);
    }

    private c_2<Bitmap> observeIcon(ComponentName name) {
        return c_2.a(RemoteIconAction.create(this, name));
    }

    final void fetchRemote(ComponentName name, k subscriber) {
        // IconCallback forwards the service's bitmap to this subscriber.
        service.requestBitmap(name.getPackageName(), name.getClassName(), new IconCallback(this, subscriber));
    }

    private c_2<Bitmap> subscribeOnIo(ComponentName name) {
        return c_2.a(LocalIconAction.create(this, name))
            .b(Schedulers.io())
            .a(MainThreadScheduler.getInstance());
    }

    void queryLocalIcon(ComponentName name, k subscriber) {
        if (subscriber.b()) {
            return;
        }
        System.gc();
        PackageManager packageManager = context.getPackageManager();
        Resources resources = context.getResources();
        // Both branches below scale the icon to these header dimensions in ARGB_8888.
        int iconWidth = resources.getDimensionPixelSize(R.dimen.header_icon_width);
        int iconHeight = resources.getDimensionPixelSize(R.dimen.header_icon_height);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(name);
        // Matches only launcher activities of this exact component.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // cancelled, do not need to fetch anymore
        if (subscriber.b()) {
            return;
        }
        // With no matching activity, falls back to the package's application icon; an unknown
        // package yields null.
        if (list == null || list.isEmpty()) {
            try {
                Drawable drawable = packageManager.getApplicationIcon(name.getPackageName());
                subscriber.a_(BitmapUtils.toBitmap(drawable, iconWidth, iconHeight, Bitmap.Config.ARGB_8888));
            } catch (PackageManager.NameNotFoundException e) {
                subscriber.a_(null);
            }
            subscriber.c();
        } else {
            Drawable drawable = list.get(0).loadIcon(packageManager);
            subscriber.a_(BitmapUtils.toBitmap(drawable, iconWidth, iconHeight, Bitmap.Config.ARGB_8888));
            subscriber.c();
        }
    }
}
