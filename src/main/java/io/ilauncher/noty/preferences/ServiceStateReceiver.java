/*
 * Updates the RequiredServicesFragment checkboxes from service state broadcasts: a launched action
 * checks its box and a terminated action unchecks it, while other actions are ignored.
 */
package io.ilauncher.noty.preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceStateReceiver extends BroadcastReceiver {

    final RequiredServicesFragment fragment;

    ServiceStateReceiver(RequiredServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("iandroid.intent.action.ACCESSIBILITY_SERVICE_LAUNCHED".equals(action)) {
            // Relies on the fragment's fields being set, which holds while it is registered
            // between onViewCreated and onDestroyView; notification actions are registered only
            // when that checkbox is kept.
            fragment.accessibilityCheckBox.setChecked(true);
        } else if ("iandroid.intent.action.ACCESSIBILITY_SERVICE_TERMINATED".equals(action)) {
            fragment.accessibilityCheckBox.setChecked(false);
        } else if ("iandroid.intent.action.NOTIFICATION_SERVICE_LAUNCHED".equals(action)) {
            fragment.notificationCheckBox.setChecked(true);
        } else if ("iandroid.intent.action.NOTIFICATION_SERVICE_TERMINATED".equals(action)) {
            fragment.notificationCheckBox.setChecked(false);
        }
    }
}
