/*
 * Rx callback that casts each emitted value to a Drawable and sets it as the icon of one app row
 * view holder.
 */
package io.ilauncher.noty.preferences;

import android.graphics.drawable.Drawable;

final class IconDrawableSetter implements rx.functions.Action1 {
    private final AppListAppViewHolder owner;

    private IconDrawableSetter(AppListAppViewHolder owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(AppListAppViewHolder owner) {
        return new IconDrawableSetter(owner);
    }

    @Override
    public void call(Object arg) {
        owner.setIcon((Drawable) arg);
    }
}
