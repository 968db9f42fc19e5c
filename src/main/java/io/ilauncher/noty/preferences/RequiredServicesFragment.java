/*
 * Shows whether the accessibility and notification services are running, and each checkbox opens
 * the matching system settings screen. The checkboxes start from the launched flags in
 * AppPreferences. A ServiceStateReceiver then keeps them current from launched and terminated
 * broadcasts while the view exists. When App.isJellyBeanMr2Available is false, the notification
 * row is removed and its broadcasts are not registered.
 */
package io.ilauncher.noty.preferences;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iandroid.widget.preference.PreferenceCheckBox;

import io.ilauncher.noty.App;
import io.ilauncher.noty.R;
import io.ilauncher.noty.StatusBarLauncher;

public class RequiredServicesFragment extends Fragment {

    /**
     * Package-private so ServiceStateReceiver can set them; null while the fragment has no view.
     */
    PreferenceCheckBox accessibilityCheckBox;
    PreferenceCheckBox notificationCheckBox;


    /**
     * Created with the fragment, registered in onViewCreated and unregistered in onDestroyView, so
     * it is live only while the checkboxes exist.
     */
    private final BroadcastReceiver serviceReceiver = new ServiceStateReceiver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(getString(R.string.enable_inoty));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_required_services, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AppPreferences preferences = AppPreferences.getInstance();
        accessibilityCheckBox = (PreferenceCheckBox) view.findViewById(R.id.service_accessibility);
        accessibilityCheckBox.setChecked(preferences.isAccessibilityServiceLaunched());
        // The user cannot toggle it; its state changes only from the saved flag or a broadcast,
        // and a tap opens settings instead.
        accessibilityCheckBox.setCheckableByUser(false);
        accessibilityCheckBox.setOnClickListener(new AccessibilitySettingsClickListener(this));

        notificationCheckBox = (PreferenceCheckBox) view.findViewById(R.id.service_notification);
        if (App.isJellyBeanMr2Available) {
            notificationCheckBox.setChecked(preferences.isNotificationServiceLaunched());
            notificationCheckBox.setCheckableByUser(false);
            notificationCheckBox.setOnClickListener(new NotificationSettingsClickListener(this));
        } else {

            final ViewGroup parent = (ViewGroup) notificationCheckBox.getParent();
            parent.removeView(notificationCheckBox);
        }

        final IntentFilter filter = new IntentFilter("iandroid.intent.action.ACCESSIBILITY_SERVICE_LAUNCHED");
        filter.addAction("iandroid.intent.action.ACCESSIBILITY_SERVICE_TERMINATED");
        if (App.isJellyBeanMr2Available) {
            filter.addAction("iandroid.intent.action.NOTIFICATION_SERVICE_LAUNCHED");
            filter.addAction("iandroid.intent.action.NOTIFICATION_SERVICE_TERMINATED");
        }

        // Only senders holding the status bar service permission are heard, and delivery goes
        // through the main thread handler, where checkbox updates must run.
        getActivity().registerReceiver(serviceReceiver, filter, "iandroid.permission.STATUS_BAR_SERVICE", iandroid.bridge.MainThread.getHandler());

        // Called after the receiver is registered, so broadcasts that follow can update the
        // checkboxes.
        StatusBarLauncher.startOrStopService(getActivity());
    }


    @Override
    public void onDestroyView() {

        // Matches the registration in onViewCreated; the fields are cleared only after this, so no
        // broadcast reaches the receiver while they are null.
        getActivity().unregisterReceiver(serviceReceiver);

        accessibilityCheckBox = null;
        notificationCheckBox = null;

        super.onDestroyView();
    }
}
