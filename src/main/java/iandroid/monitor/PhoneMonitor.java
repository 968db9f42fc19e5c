/*
 * Watches telephony through one PhoneStateListener and fans its callbacks out to two audiences:
 * ServiceStateListener objects get each new service state, and Rx subscribers from
 * observeCarrierChanges get the signal level from 0 to 4. updateListening runs after every change
 * to either list; it starts the platform listener when the first one arrives and stops it when the
 * last one leaves. The last service state and signal level are stored, so getters and new
 * subscribers get them at once. Carrier and network type names are read from TelephonyManager on
 * each call.
 */
package iandroid.monitor;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import iandroid.monitor.listener.ServiceStateListener;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * Follows the phone's service state and signal strength through a PhoneStateListener, which
 * listens while any listener or subscriber is present. It must be created on a looper thread,
 * where the PhoneStateListener calls arrive.
 */
public class PhoneMonitor {
    /**
     * Null when the device has no telephony service; every method checks for this.
     */
    private final TelephonyManager telephony;
    private final List<ServiceStateListener> listeners = new ArrayList<>();
    private final List<Subscriber<? super Integer>> signalSubscribers = new ArrayList<>();
    private boolean listening;
    private ServiceState serviceState;
    /**
     * -1 until a signal strength has arrived. It is not reset when listening stops, so a later
     * subscriber first gets the old level.
     */
    private int signalLevel = -1;

    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onServiceStateChanged(ServiceState state) {
            PhoneMonitor.this.serviceState = state;
            // Listeners are called over a copy, so one can remove itself during the callback.
            for (ServiceStateListener listener : new ArrayList<>(PhoneMonitor.this.listeners))
                listener.onServiceStateChanged(state);
            // The shown level depends on the service state too, so subscribers hear it again.
            if (PhoneMonitor.this.signalLevel >= 0)
                PhoneMonitor.this.emitSignalLevel();
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // The level is stored before it is emitted, so a subscriber that joins next replays
            // the new value.
            PhoneMonitor.this.signalLevel = PhoneMonitor.levelOf(signalStrength);
            PhoneMonitor.this.emitSignalLevel();
        }
    };

    void emitSignalLevel() {
        // Iterates over a copy because unsubscribing inside onNext removes the subscriber from the
        // list.
        for (Subscriber<? super Integer> subscriber : new ArrayList<>(this.signalSubscribers))
            subscriber.onNext(this.signalLevel);
    }

    public PhoneMonitor(Context context) {
        this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getCarrierName() {
        // An empty string stands for no telephony service, the same as for an unknown network
        // type.
        return this.telephony == null ? "" : this.telephony.getNetworkOperatorName();
    }

    /**
     * The last service state heard, or null before the first one.
     */
    public ServiceState getServiceState() {
        return this.serviceState;
    }

    /**
     * A short name for the mobile data network in use, e.g. "LTE" or "3G"; empty when unknown.
     */
    public String getNetworkTypeName() {
        if (this.telephony == null)
            return "";
        // Example: NETWORK_TYPE_HSPAP maps to "4G", one step above the other HSPA types, which
        // give "3G". Types not listed here, including NETWORK_TYPE_UNKNOWN, give an empty string.
        switch (this.telephony.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "E";
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "1x";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "";
        }
    }

    public void addListener(ServiceStateListener listener) {
        // A listener that is already present is not added again.
        if (!this.listeners.contains(listener))
            this.listeners.add(listener);
        this.updateListening();
    }

    public void removeListener(ServiceStateListener listener) {
        this.listeners.remove(listener);
        this.updateListening();
    }

    /**
     * Emits the signal level, 0 to 4, when it or the service state changes, starting with the
     * last one known.
     * Unsubscribing stops the emissions.
     */
    public Observable<Integer> observeCarrierChanges() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                // Added before updateListening so the list is non-empty when it checks.
                PhoneMonitor.this.signalSubscribers.add(subscriber);
                // The cleanup runs when the subscription ends. It removes this subscriber and
                // stops listening if nobody else is left.
                subscriber.add(Subscriptions.create(() -> {
                    PhoneMonitor.this.signalSubscribers.remove(subscriber);
                    PhoneMonitor.this.updateListening();
                }));
                PhoneMonitor.this.updateListening();
                // A stored level is replayed at once; with none yet, the first value comes when
                // the framework reports after listening starts.
                if (PhoneMonitor.this.signalLevel >= 0)
                    subscriber.onNext(PhoneMonitor.this.signalLevel);
            }
        });
    }

    /**
     * Starting to listen makes the framework report the current state and strength at once.
     */
    void updateListening() {
        // Without a telephony service nothing ever listens, so listeners and subscribers are never
        // called.
        if (this.telephony == null)
            return;
        boolean needed = !this.listeners.isEmpty() || !this.signalSubscribers.isEmpty();
        if (needed && !this.listening) {
            this.listening = true;
            this.telephony.listen(this.phoneListener,
                    PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } else if (!needed && this.listening) {
            this.listening = false;
            // LISTEN_NONE stops both kinds of callback on this listener.
            this.telephony.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * SignalStrength.getLevel exists from API 23; before it the level is worked out the same way
     * from the GSM ASU or the CDMA dBm.
     */
    @SuppressWarnings("deprecation")
    static int levelOf(SignalStrength signal) {
        if (Build.VERSION.SDK_INT >= 23)
            return signal.getLevel();
        if (signal.isGsm()) {
            int asu = signal.getGsmSignalStrength();
            // 99 is the GSM value for an unknown strength and counts as no signal. Example: ASU 10
            // is at least 8 but below 12, which gives 3.
            if (asu <= 2 || asu == 99)
                return 0;
            if (asu >= 12)
                return 4;
            if (asu >= 8)
                return 3;
            if (asu >= 5)
                return 2;
            return 1;
        }
        // Example: -90 dBm passes the -95 test but not the -85 one, which gives 2; anything below
        // -100 gives 0.
        int dbm = signal.getCdmaDbm();
        if (dbm >= -75)
            return 4;
        if (dbm >= -85)
            return 3;
        if (dbm >= -95)
            return 2;
        if (dbm >= -100)
            return 1;
        return 0;
    }
}
