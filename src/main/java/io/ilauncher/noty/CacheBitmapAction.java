/*
 * Binds a loader and component name so each emitted bitmap goes to storeBitmap; a null value
 * removes that component's cached bitmap instead.
 */
package io.ilauncher.noty;

import android.content.ComponentName;
import android.graphics.Bitmap;

final class CacheBitmapAction implements rx.functions.Action1 {
    private final AppIconLoader owner;
    private final ComponentName name;

    private CacheBitmapAction(AppIconLoader owner, ComponentName name) {
        this.owner = owner;
        this.name = name;
    }

    public static rx.functions.Action1 create(AppIconLoader owner, ComponentName name) {
        return new CacheBitmapAction(owner, name);
    }

    @Override
    public void call(Object value) {
        owner.storeBitmap(name, (Bitmap) value);
    }
}
