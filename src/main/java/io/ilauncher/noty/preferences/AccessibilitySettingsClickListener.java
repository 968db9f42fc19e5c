/*
 * Opens the system accessibility settings screen when the attached view is clicked, so the user
 * can switch the accessibility service on there.
 */
package io.ilauncher.noty.preferences;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class AccessibilitySettingsClickListener implements View.OnClickListener {

    final RequiredServicesFragment fragment;

    AccessibilitySettingsClickListener(RequiredServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            final Intent settingsIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception from starting the activity is swallowed, for example when no screen
            // handles the action, so the click then does nothing.
            fragment.startActivity(settingsIntent);
        } catch (Exception ignore) {

        }
    }
}
