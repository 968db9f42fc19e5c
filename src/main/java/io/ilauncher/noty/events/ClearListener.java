/*
 * Runs when a bucket's clear action fires: it releases the page selection if this button held it,
 * then clears each notification of the bucket by package and tag through NotyService.
 */
package io.ilauncher.noty.events;

import iandroid.widget.ClearButton;

import io.ilauncher.noty.App;
import io.ilauncher.noty.NotyService;
import io.ilauncher.noty.adapter.BaseNotification;
import io.ilauncher.noty.adapter.ClearCallback;
import io.ilauncher.noty.adapter.NotificationBucket;

class ClearListener implements ClearCallback {
    final AllPage page;
    final NotyService service;

    ClearListener(AllPage page, NotyService service) {
        this.page = page;
        this.service = service;
    }

    @Override
    public void onClear(ClearButton button, NotificationBucket bucket) {
        if (page.selectedView == button) {
            page.setSelectedView(null);
        }

        // Clearing is skipped when App.isJellyBeanMr2Available is false; the selection is still
        // released above.
        if (App.isJellyBeanMr2Available) {
            for (int i = 0, count = bucket.count(); i < count; ++i) {
                BaseNotification notification = bucket.getAt(i);
                service.clearNotification(notification.getPackageName(), notification.getTag());
            }
        }
    }
}
