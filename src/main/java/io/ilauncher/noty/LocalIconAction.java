/*
 * Acts as the OnSubscribe for AppIconLoader's local fallback. Nothing is queried until a
 * subscriber arrives, and each subscription runs its own query.
 */
package io.ilauncher.noty;

import android.content.ComponentName;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

/**
 * Binds a component name so that call(subscriber) calls queryLocalIcon for it.
 */
final class LocalIconAction implements OnSubscribe {
    private final AppIconLoader owner;
    private final ComponentName name;

    private LocalIconAction(AppIconLoader owner, ComponentName name) {
        this.owner = owner;
        this.name = name;
    }

    public static OnSubscribe create(AppIconLoader owner, ComponentName name) {
        return new LocalIconAction(owner, name);
    }

    @Override
    public void call(Object value) {
        owner.queryLocalIcon(name, (Subscriber) value);
    }
}
