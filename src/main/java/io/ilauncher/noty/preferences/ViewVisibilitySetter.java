/*
 * Rx subscriber action that applies each emitted Boolean to a view's visibility through
 * NotificationSettingsFragment.applyVisibility, showing the view on true and removing it from the
 * layout on false.
 */
package io.ilauncher.noty.preferences;

import android.view.View;

import rx.functions.Action1;

final class ViewVisibilitySetter implements Action1 {
    private final View view;

    private ViewVisibilitySetter(View view) {
        this.view = view;
    }

    public static Action1 create(View view) {
        return new ViewVisibilitySetter(view);
    }

    @Override
    public void call(Object o) {
        NotificationSettingsFragment.applyVisibility(view, (Boolean) o);
    }
}
