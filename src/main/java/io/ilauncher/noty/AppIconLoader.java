/*
 * Loads launcher icons as bitmaps keyed by ComponentName. A cached bitmap is returned at once.
 * Otherwise all callers for one component share a single in-flight load. That load asks the
 * LauncherConnector first and falls back to a PackageManager query on the io scheduler when the
 * remote answer is null. The first non-null bitmap is cached, and the pending entry is dropped
 * when the shared load is unsubscribed.
 */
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
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AppIconLoader {

    // ComponentName -> Bitmap
    final Map<ComponentName, Bitmap> bitmaps = new WeakValueMap<>();
    // ComponentName -> load in progress
    final Map<ComponentName, Observable<Bitmap>> pending = new HashMap<>();
    /**
     * The remote source asked first for every component not already in bitmaps.
     */
    LauncherConnector service;
    private Context context;
    private final PackageResolver packageResolver;

    public AppIconLoader(Context context, LauncherConnector service, PackageResolver packageResolver) {
        // Keeping the application context means the loader does not hold on to an activity passed
        // in.
        this.context = context.getApplicationContext();
        this.service = service;
        this.packageResolver = packageResolver;
    }

    public Observable<Bitmap> loadByPackage(String packageName) {
        String className = packageResolver.resolveClassName(packageName);
        // When resolveClassName returns null, no fetch starts; an ActivityNotFoundException is
        // handed to Observable.error instead.
        if (className == null) {
            return Observable.error(new ActivityNotFoundException());
        }
        return loadByComponent(packageName, className);
    }

    public Observable<Bitmap> loadByComponent(String packageName, String className) {
        return loadComponent(new ComponentName(packageName, className));
    }

    private Observable<Bitmap> loadComponent(ComponentName name) {
        Observable<Bitmap> observable;
        Bitmap bitmap = bitmaps.get(name);
        if (bitmap != null) {
            observable = Observable.just(bitmap);
        } else {
            observable = pending.get(name);
            if (observable == null) {
                // Trace: the remote source emits null and completes, so concatWith subscribes to
                // the local query. Its bitmap passes the filter, is stored by doOnNext and
                // replayed to later subscribers. A non-null remote result ends the chain before
                // the local query is subscribed. If both sources give null, firstOrDefault emits
                // null. refCount unsubscribes upstream once no subscriber is left.
                observable = observeIcon(name).concatWith(subscribeOnIo(name))
                    .firstOrDefault(null, BitmapPresentFilter.getInstance())
                    .doOnNext(CacheBitmapAction.create(this, name))
                    .doOnUnsubscribe(RemoveCacheAction.create(this, name))
                    .replay(1)
                    .refCount();
                // A second call for the same component before the load ends gets this same
                // observable rather than starting another fetch.
                pending.put(name, observable);
            }
        }
        return observable;
    }

    static Boolean isPresent(Bitmap bitmap) {
        return bitmap != null;
    }

    /**
     * A null result removes any earlier entry, so the next call for this component starts a new
     * lookup.
     */
    void storeBitmap(ComponentName name, Bitmap bitmap) {
        if (bitmap != null) {
            bitmaps.put(name, bitmap);
        } else {
            bitmaps.remove(name);
        }
    }

    /**
     * Runs on unsubscribe, so a later call either hits the bitmap cache or builds a fresh load.
     */
    final void removePending(ComponentName name) {
        pending.remove(name);
    }

    private Observable<Bitmap> observeIcon(ComponentName name) {
        return Observable.create(RemoteIconAction.create(this, name));
    }

    /**
     * The answer arrives later through IconCallback, which drops it if the subscriber has already
     * unsubscribed.
     */
    final void fetchRemote(ComponentName name, Subscriber subscriber) {
        service.requestBitmap(name.getPackageName(), name.getClassName(), new IconCallback(this, subscriber));
    }

    /**
     * The query runs on the io scheduler, and its result is delivered through MainThreadScheduler.
     */
    private Observable<Bitmap> subscribeOnIo(ComponentName name) {
        return Observable.create(LocalIconAction.create(this, name))
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.getInstance());
    }

    /**
     * Both isUnsubscribed checks let a cancelled load return without emitting; the second also
     * skips icon loading after the query.
     */
    void queryLocalIcon(ComponentName name, Subscriber subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        System.gc();
        PackageManager packageManager = context.getPackageManager();
        Resources resources = context.getResources();
        // Icons are scaled to the header icon size in pixels.
        int iconWidth = resources.getDimensionPixelSize(R.dimen.header_icon_width);
        int iconHeight = resources.getDimensionPixelSize(R.dimen.header_icon_height);

        // Resolves only this exact launcher component; when it has no matching activity, the whole
        // application's icon is used instead.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(name);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // cancelled, do not need to fetch anymore
        if (subscriber.isUnsubscribed()) {
            return;
        }
        if (list == null || list.isEmpty()) {
            try {
                Drawable drawable = packageManager.getApplicationIcon(name.getPackageName());
                subscriber.onNext(BitmapUtils.toBitmap(drawable, iconWidth, iconHeight, Bitmap.Config.ARGB_8888));
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package yields null, which leads to firstOrDefault's null default.
                subscriber.onNext(null);
            }
            subscriber.onCompleted();
        } else {
            // Only the first matching activity's icon is used.
            Drawable drawable = list.get(0).loadIcon(packageManager);
            subscriber.onNext(BitmapUtils.toBitmap(drawable, iconWidth, iconHeight, Bitmap.Config.ARGB_8888));
            subscriber.onCompleted();
        }
    }
}
