/*
 * A deferred click: run passes the stored view to the onClick of the listener that the given
 * TintedClickListener wraps.
 */
package io.ilauncher.noty.adapter;

import android.view.View;

class ClickRunnable implements Runnable {

    final TintedClickListener wrapper;

    final View view;

    ClickRunnable(TintedClickListener wrapper, View view) {
        this.wrapper = wrapper;
        this.view = view;
    }

    @Override
    public void run() {
        wrapper.delegate.onClick(view);
    }
}
