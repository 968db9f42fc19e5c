/*
 * Receives the notification whose row content was tapped, in either row style.
 */
package io.ilauncher.noty.adapter;

public interface ItemCallback {
    public void onItemClick(BaseNotification notification);
}
