package io.ilauncher.noty.preferences;

/**
 * Bound to one AppEntry, so a detected Integer color is applied to that entry only.
 */
final class ColorSetter implements rx.b.b_2 {
    private final AppListFragment owner;
    private final AppEntry item;

    private ColorSetter(AppListFragment owner, AppEntry item) {
        this.owner = owner;
        this.item = item;
    }

    public static rx.b.b_2 create(AppListFragment owner, AppEntry item) {
        return new ColorSetter(owner, item);
    }

    @Override
    public void a(Object arg) {
        owner.applyDetectedColor(item, (Integer) arg);
    }
}
