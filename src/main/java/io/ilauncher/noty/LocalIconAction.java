package io.ilauncher.noty;

import android.content.ComponentName;

import rx.d_2;
import rx.k;

/**
 * Binds a component name so that a(subscriber) calls queryLocalIcon for it.
 */
final class LocalIconAction implements d_2 {
    private final AppIconLoader owner;
    private final ComponentName name;

    private LocalIconAction(AppIconLoader owner, ComponentName name) {
        this.owner = owner;
        this.name = name;
    }

    public static d_2 create(AppIconLoader owner, ComponentName name) {
        return new LocalIconAction(owner, name);
    }

    @Override
    public void a(Object value) {
        owner.queryLocalIcon(name, (k) value);
    }
}
