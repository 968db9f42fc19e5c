/*
 * When run, sends the click listener's PendingIntent. If that intent has been cancelled, the
 * CanceledException is caught and nothing further happens.
 */
package io.ilauncher.noty.events;

import android.app.PendingIntent;

class SendIntentRunnable implements Runnable
{
    final PendingIntentClickListener listener;

    SendIntentRunnable(PendingIntentClickListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        try
        {
            this.listener.intent.send();
            return;
        }
        catch (PendingIntent.CanceledException e)
        {
        }
    }
}
