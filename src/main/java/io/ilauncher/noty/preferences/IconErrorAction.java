package io.ilauncher.noty.preferences;

/**
 * A failed icon load goes to AppViewHolder.logError, and the row keeps its drawables.
 */
final class IconErrorAction implements rx.b.b_2 {
    private static final IconErrorAction instance = new IconErrorAction();

    private IconErrorAction() { }

    public static rx.b.b_2 getInstance() {
        return instance;
    }

    @Override
    public void a(Object o) {
        AppViewHolder.logError((Throwable) o);
    }
}
