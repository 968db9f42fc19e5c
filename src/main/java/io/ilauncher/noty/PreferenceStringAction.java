/*
 * Rx callback bound to one service and one AppPreferences. Each emitted value, cast to String, is
 * passed with those preferences to the service's onPreferenceChanged.
 */
package io.ilauncher.noty;

import io.ilauncher.noty.preferences.AppPreferences;
import rx.functions.Action1;

final class PreferenceStringAction implements Action1 {
    private final NotyService service;
    private final AppPreferences preferences;

    private PreferenceStringAction(NotyService service, AppPreferences preferences) {
        this.service = service;
        this.preferences = preferences;
    }

    public static Action1 create(NotyService service, AppPreferences preferences) {
        return new PreferenceStringAction(service, preferences);
    }

    @Override
    public void call(Object s) {
        this.service.onPreferenceChanged(this.preferences, (String) s);
    }
}
