/*
 * Acts as the OnSubscribe for AppIconLoader's first, remote icon source. Each subscription issues
 * a new request, and nothing is requested before one arrives.
 */
package io.ilauncher.noty;

import android.content.ComponentName;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

/**
 * Binds a component name so that call(subscriber) calls fetchRemote for it.
 */
final class RemoteIconAction implements OnSubscribe {
    private final AppIconLoader owner;
    private final ComponentName name;

    private RemoteIconAction(AppIconLoader owner, ComponentName name) {
        this.owner = owner;
        this.name = name;
    }

    public static OnSubscribe create(AppIconLoader owner, ComponentName name) {
        return new RemoteIconAction(owner, name);
    }

    @Override
    public void call(Object value) {
        owner.fetchRemote(name, (Subscriber) value);
    }
}
