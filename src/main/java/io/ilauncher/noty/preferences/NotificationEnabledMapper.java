/*
 * Rx map step that ignores the changed key and rereads the notification center flag. It runs after
 * a filter that only lets that flag's key through.
 */
package io.ilauncher.noty.preferences;

import rx.functions.Func1;

final class NotificationEnabledMapper implements Func1 {
    private final AppPreferences appPreferences;

    private NotificationEnabledMapper(AppPreferences appPreferences) {
        this.appPreferences = appPreferences;
    }

    public static Func1 create(AppPreferences appPreferences) {
        return new NotificationEnabledMapper(appPreferences);
    }

    @Override
    public Object call(Object s) {
        return NotificationSettingsFragment.isNotificationCenterEnabled(appPreferences, (String) s);
    }
}
