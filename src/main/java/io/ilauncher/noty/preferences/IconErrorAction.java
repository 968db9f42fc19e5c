/*
 * Shared error callback for icon loads that casts the error to Throwable and hands it to
 * AppViewHolder.logError.
 */
package io.ilauncher.noty.preferences;

final class IconErrorAction implements rx.functions.Action1 {
    private static final IconErrorAction instance = new IconErrorAction();

    private IconErrorAction() { }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        AppViewHolder.logError((Throwable) o);
    }
}
