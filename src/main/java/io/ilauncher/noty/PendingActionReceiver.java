/*
 * On any broadcast runs the task held in pendingAction, which NotyBinder.updateActivity sets while
 * the keyguard is locked, then clears it so it runs once.
 */
package io.ilauncher.noty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PendingActionReceiver extends BroadcastReceiver {
    final NotyService service;

    PendingActionReceiver(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.service.pendingAction != null) {
            this.service.pendingAction.run();
            this.service.pendingAction = null;
        }
    }
}
