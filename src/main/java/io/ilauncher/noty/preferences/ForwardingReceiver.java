/*
 * Forwards any broadcast to the clock format fragment by refreshing its clockFormatGroup entries;
 * the context and intent are not read.
 */
package io.ilauncher.noty.preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ForwardingReceiver extends BroadcastReceiver
{
    final ClockFormatFragment target;

    ForwardingReceiver(ClockFormatFragment target)
    {
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.target.clockFormatGroup.refreshEntries();
    }
}
