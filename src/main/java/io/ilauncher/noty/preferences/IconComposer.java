/*
 * Rx map step, run on the main thread by IconLoader, that turns a loaded app icon into the
 * drawable that replaces the placeholder. It keeps the placeholder so the icon can fade in from
 * it, and the size so both get the same bounds.
 */
package io.ilauncher.noty.preferences;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import rx.functions.Func1;

final class IconComposer implements Func1 {

    private final ColorDrawable transparentIcon;
    private final int iconSize;

    private IconComposer(ColorDrawable transparentIcon, int iconSize) {

        this.transparentIcon = transparentIcon;
        this.iconSize = iconSize;
    }

    public static Func1 create(ColorDrawable transparentIcon, int iconSize) {
        return new IconComposer(transparentIcon, iconSize);
    }

    @Override
    public Object call(Object o) {
        return IconLoader.composeIcon(transparentIcon, iconSize, (Drawable) o);
    }
}
