/*
 * Starts the prepared calendar intent through the page's NotyService once the panel collapse
 * requested by EventOpenListener runs it.
 */
package io.ilauncher.noty.events;

import android.content.Intent;

class StartActivityRunnable implements Runnable {
    final EventOpenListener listener;
    final Intent intent;

    StartActivityRunnable(EventOpenListener listener, Intent intent) {
        this.listener = listener;
        this.intent = intent;
    }

    @Override
    public void run() {
        listener.page.notyService.startActivity(intent);
    }
}
