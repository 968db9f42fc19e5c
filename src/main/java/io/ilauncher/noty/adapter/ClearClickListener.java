/*
 * Sends a click on a day header's clear button, with that header's bucket, to the adapter's clear
 * callback; the callback is read at click time, and while it is null, clicks do nothing.
 */
package io.ilauncher.noty.adapter;

import android.view.View;

import iandroid.widget.ClearButton;

class ClearClickListener implements View.OnClickListener {
    final HeaderHolder holder;
    final NotificationAdapter adapter;
    final NotificationBucket item;

    ClearClickListener(HeaderHolder holder, NotificationAdapter adapter, NotificationBucket item) {
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ClearCallback listener = adapter.clearListener;
        if (listener != null) {
            listener.onClear(((ClearButton) v), item);
        }
    }
}
