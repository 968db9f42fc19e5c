/*
 * Stands in for an action button's listener. Instead of calling the delegate at once, onClick
 * posts a DelayedAction wrapping a ClickRunnable on RxEventBus, and the delegate runs only when
 * that runnable is run.
 */
package io.ilauncher.noty.adapter;

import android.view.View;

import iandroid.stack.RxEventBus;

import io.ilauncher.noty.DelayedAction;

class TintedClickListener implements View.OnClickListener {

    final ExpandedViewNotification host;

    final View.OnClickListener delegate;

    TintedClickListener(ExpandedViewNotification host, View.OnClickListener delegate) {
        this.host = host;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        RxEventBus.post(new DelayedAction(-2.1474836E09F, new ClickRunnable(this, view)));
    }
}
