/*
 * Base row holder; the adapter calls bindItem on each bind, setInteractive toggles touch in
 * subclasses, and both do nothing here.
 */
package io.ilauncher.noty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }

    public void setInteractive(boolean state) {
    }

    public void bindItem(NotificationAdapter adapter, int position) {
    }
}
