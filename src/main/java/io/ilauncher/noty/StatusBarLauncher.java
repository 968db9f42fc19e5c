/*
 * Tracks in AppPreferences whether the accessibility and notification services announced launch or
 * termination, then starts NotyService only while the required ones are marked running and stops
 * it otherwise.
 */
package io.ilauncher.noty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.ilauncher.noty.preferences.AppPreferences;

public class StatusBarLauncher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppPreferences preferences = AppPreferences.getInstance();
        String action = intent.getAction();
        if ("iandroid.intent.action.ACCESSIBILITY_SERVICE_LAUNCHED".equals(action)) {
            preferences.setAccessibilityServiceLaunched(true);
        } else if ("iandroid.intent.action.ACCESSIBILITY_SERVICE_TERMINATED".equals(action)) {
            preferences.setAccessibilityServiceLaunched(false);
        } else if ("iandroid.intent.action.NOTIFICATION_SERVICE_LAUNCHED".equals(action)) {
            preferences.setNotificationServiceLaunched(true);
        } else if ("iandroid.intent.action.NOTIFICATION_SERVICE_TERMINATED".equals(action)) {
            preferences.setNotificationServiceLaunched(false);
        }
        // Any other action still re-evaluates the service state without changing a flag.
        startOrStopService(context);
    }

    public static void startOrStopService(Context context) {
        AppPreferences preferences = AppPreferences.getInstance();
        // The accessibility service is always required. The notification service is required too
        // only when isJellyBeanMr2Available.
        boolean launched = preferences.isAccessibilityServiceLaunched();
        if (App.isJellyBeanMr2Available) {
            launched &= preferences.isNotificationServiceLaunched();
        }
        Intent service = new Intent(context, NotyService.class);
        if (launched) {
            context.startService(service);
        } else {
            context.stopService(service);
        }
    }
}
