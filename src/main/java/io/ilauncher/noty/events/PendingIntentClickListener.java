/*
 * Fires a PendingIntent on click. It does not send the intent directly: it wraps the send in a
 * SendIntentRunnable and passes that as the callback of the service's collapsePanel call.
 */
package io.ilauncher.noty.events;

import android.app.PendingIntent;
import android.view.View;

class PendingIntentClickListener implements View.OnClickListener
{
    final PendingIntent intent;
    final TodayPage page;

    PendingIntentClickListener(TodayPage page, PendingIntent intent)
    {
        this.page = page;
        this.intent = intent;
    }

    public void onClick(View view)
    {
        Runnable sendIntentRunnable = new SendIntentRunnable(this);
        this.page.notyService.collapsePanel(-2147483648.0F, sendIntentRunnable);
    }
}
