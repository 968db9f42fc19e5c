package io.ilauncher.noty;

import android.support.v4.i.dp;

class PageChangeCallback implements dp {
    final NotyService service;

    PageChangeCallback(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int pixelOffset) {
    }

    /**
     * Mirrors the position it receives into the tab view, if one exists; the other two callbacks
     * do nothing.
     */
    @Override
    public void a(int position) {
        if (this.service.tabView != null) {
            this.service.tabView.setSelectedIndex(position);
        }
    }
}
