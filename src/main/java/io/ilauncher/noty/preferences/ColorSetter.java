/*
 * Rx callback that passes each emitted color to the fragment's applyColor for one fixed app entry;
 * the value must be an Integer, or the cast throws.
 */
package io.ilauncher.noty.preferences;

final class ColorSetter implements rx.functions.Action1 {
    private final AppListFragment owner;
    private final AppEntry item;

    private ColorSetter(AppListFragment owner, AppEntry item) {
        this.owner = owner;
        this.item = item;
    }

    public static rx.functions.Action1 create(AppListFragment owner, AppEntry item) {
        return new ColorSetter(owner, item);
    }

    @Override
    public void call(Object arg) {
        owner.applyColor(item, (Integer) arg);
    }
}
