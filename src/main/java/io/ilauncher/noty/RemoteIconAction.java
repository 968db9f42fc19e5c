package io.ilauncher.noty;

import android.content.ComponentName;

import rx.d_2;
import rx.k;

/**
 * Binds a component name so that a(subscriber) calls fetchRemote for it.
 */
final class RemoteIconAction implements d_2 {
    private final AppIconLoader owner;
    private final ComponentName name;

    private RemoteIconAction(AppIconLoader owner, ComponentName name) {
        this.owner = owner;
        this.name = name;
    }

    public static d_2 create(AppIconLoader owner, ComponentName name) {
        return new RemoteIconAction(owner, name);
    }

    @Override
    public void a(Object value) {
        owner.fetchRemote(name, (k) value);
    }
}
