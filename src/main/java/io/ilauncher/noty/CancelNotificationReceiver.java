/*
 * Cancels on the owning service the notification named by the broadcast's extras. From Lollipop
 * on, the single "key" extra identifies it; on older releases, package name, tag and id are read
 * together.
 */
package io.ilauncher.noty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

class CancelNotificationReceiver extends BroadcastReceiver {
    final NotificationService service;

    CancelNotificationReceiver(NotificationService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String key = intent.getStringExtra("key");
            service.cancelNotification(key);
        } else {
            // -1 stands in as the id when the extra is absent.
            int id = intent.getIntExtra("id", -1);
            String packageName = intent.getStringExtra("package_name");
            String tag = intent.getStringExtra("tag");
            service.cancelNotification(packageName, tag, id);
        }
    }
}
