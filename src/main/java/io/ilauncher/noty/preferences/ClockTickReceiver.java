/*
 * Refreshes the clock format entry of StatusBarFragment on each broadcast; the fragment registers
 * it for ACTION_TIME_TICK, which arrives once a minute.
 */
package io.ilauncher.noty.preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClockTickReceiver extends BroadcastReceiver {

    final StatusBarFragment fragment;

    ClockTickReceiver(StatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshClock();
    }
}
