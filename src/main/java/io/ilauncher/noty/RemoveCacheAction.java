/*
 * Unsubscribe hook bound to a loader and component. It removes only the in-flight entry from
 * pending and leaves any cached bitmap in place.
 */
package io.ilauncher.noty;

import android.content.ComponentName;

final class RemoveCacheAction implements rx.functions.Action0 {
    private final AppIconLoader owner;
    private final ComponentName name;

    private RemoveCacheAction(AppIconLoader owner, ComponentName name) {
        this.owner = owner;
        this.name = name;
    }

    public static rx.functions.Action0 create(AppIconLoader owner, ComponentName name) {
        return new RemoveCacheAction(owner, name);
    }

    @Override
    public void call() {
        owner.removePending(name);
    }
}
