package io.ilauncher.noty;

import io.ilauncher.noty.preferences.AppPreferences;
import rx.b.b_2;

/**
 * Binds a service and its preferences so that each emitted String reaches
 * NotyService.onPreferenceChanged; a non-String value throws ClassCastException.
 */
final class PreferenceStringAction implements b_2 {
    private final NotyService service;
    private final AppPreferences preferences;

    private PreferenceStringAction(NotyService service, AppPreferences preferences) {
        this.service = service;
        this.preferences = preferences;
    }

    public static b_2 create(NotyService service, AppPreferences preferences) {
        return new PreferenceStringAction(service, preferences);
    }

    @Override
    public void a(Object s) {
        NotyService.onPreferenceChanged(this.service, this.preferences, (String) s);
    }
}
