/*
 * Broadcast receiver that NotyBridge registers while unconnected; each broadcast it gets retries
 * binding the notification service.
 */
package iandroid.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StatusReceiver extends BroadcastReceiver {
    final NotyBridge owner;

    StatusReceiver(NotyBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.owner.bindNotyService();
    }
}
