package io.ilauncher.noty.adapter;

import iandroid.widget.ClearButton;

/**
 * Receives the clear button and the day group whose header was tapped.
 */
public interface ClearCallback {
    /**
     * Clear on given day
     */
    public void onClear(ClearButton button, NotificationBucket group);
}
