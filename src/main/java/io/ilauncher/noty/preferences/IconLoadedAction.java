/*
 * Rx subscriber for a loaded icon. It puts the emitted Drawable on the left of the holder's label
 * and the swatch captured at bind time on the right.
 */
package io.ilauncher.noty.preferences;

import android.graphics.drawable.Drawable;

final class IconLoadedAction implements rx.functions.Action1 {
    private final AppViewHolder holder;
    private final Drawable drawable;

    private IconLoadedAction(AppViewHolder holder, Drawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    public static rx.functions.Action1 create(AppViewHolder holder, Drawable drawable) {
        return new IconLoadedAction(holder, drawable);
    }

    @Override
    public void call(Object o) {
        holder.showIcon(drawable, (Drawable) o);
    }
}
