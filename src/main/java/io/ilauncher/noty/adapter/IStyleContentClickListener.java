/*
 * Forwards a click on an app-drawn row to the holder's callback with the notification captured at
 * bind; a null callback ignores the click.
 */
package io.ilauncher.noty.adapter;

import android.view.View;

class IStyleContentClickListener implements View.OnClickListener {
    final IStyleHolder holder;
    final RemoteViewNotification item;

    IStyleContentClickListener(IStyleHolder holder, RemoteViewNotification item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.callback != null) {
            holder.callback.onItemClick(item);
        }
    }
}
