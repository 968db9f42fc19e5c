/*
 * Declares one callback that is handed the platform ServiceState object after each change.
 */
package iandroid.monitor.listener;

import android.telephony.ServiceState;

/**
 * Told by PhoneMonitor when the phone's service state changes.
 */
public interface ServiceStateListener {
    void onServiceStateChanged(ServiceState state);
}
