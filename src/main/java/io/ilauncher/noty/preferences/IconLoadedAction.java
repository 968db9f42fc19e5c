package io.ilauncher.noty.preferences;

import android.graphics.drawable.Drawable;

/**
 * Shows the loaded icon with the swatch captured at bind time.
 */
final class IconLoadedAction implements rx.b.b_2 {
    private final AppViewHolder holder;
    private final Drawable drawable;

    private IconLoadedAction(AppViewHolder holder, Drawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    public static rx.b.b_2 create(AppViewHolder holder, Drawable drawable) {
        return new IconLoadedAction(holder, drawable);
    }

    @Override
    public void a(Object o) {
        holder.showIcon(drawable, (Drawable) o);
    }
}
