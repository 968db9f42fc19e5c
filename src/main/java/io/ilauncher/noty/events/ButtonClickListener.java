/*
 * Handles a tap on a row's delete button: it releases the page selection if that row's swipe
 * layout held it, then asks NotyService to remove the notification described by tags on the
 * clicked view.
 */
package io.ilauncher.noty.events;

import android.view.View;

import iandroid.bridge.NotificationId;
import iandroid.widget.SwipeLeftLayout;

import io.ilauncher.noty.NotyService;
import io.ilauncher.noty.R;
import io.ilauncher.noty.adapter.BaseNotification;

class ButtonClickListener implements View.OnClickListener {
    final AllPage page;
    final NotyService service;

    ButtonClickListener(AllPage page, NotyService service) {
        this.page = page;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        SwipeLeftLayout swipeLayout = (SwipeLeftLayout) v.getTag(R.id.swipe_left_layout);
        if (page.selectedView == swipeLayout) {
            page.setSelectedView(null);
        }

        // With a NotificationId tag, removal goes by package, id and tag with a final true
        // argument; without one, the BaseNotification stored under R.id.item is removed instead.
        NotificationId id = (NotificationId) v.getTag(R.id.notification_id);
        if (id != null) {
            String pkg = (String) v.getTag(R.id.package_name);
            service.onNotificationRemoved(pkg, id.id, id.tag, true);
        } else {
            BaseNotification notification = (BaseNotification) v.getTag(R.id.item);
            service.onNotificationRemoved(notification);
        }
    }
}
