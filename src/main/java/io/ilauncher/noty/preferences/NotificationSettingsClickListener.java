/*
 * Opens the system notification listener settings screen on click, so the user can grant the app
 * notification access.
 */
package io.ilauncher.noty.preferences;

import android.content.Intent;
import android.view.View;

class NotificationSettingsClickListener implements View.OnClickListener {

    final RequiredServicesFragment fragment;

    NotificationSettingsClickListener(RequiredServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // The action is given as a plain string; if nothing handles it, the exception is
            // swallowed and the click does nothing.
            final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        } catch (Exception ignore) {

        }
    }
}
