/*
 * Forwards a click on an expanded-view row to the holder's callback with the notification captured
 * at bind; a null callback ignores the click.
 */
package io.ilauncher.noty.adapter;

import android.view.View;

class AndroidContentClickListener implements View.OnClickListener {
    final AndroidStyleHolder holder;
    final ExpandedViewNotification item;

    AndroidContentClickListener(AndroidStyleHolder holder, ExpandedViewNotification item) {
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
