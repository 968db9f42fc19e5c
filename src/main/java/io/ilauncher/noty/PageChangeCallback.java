/*
 * Mirrors the view pager's selection onto the tab view. Only onPageSelected acts, passing the page
 * index to tabView.setSelectedIndex when the tab view exists; the scroll callbacks are ignored.
 */
package io.ilauncher.noty;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeCallback implements OnPageChangeListener {
    final NotyService service;

    PageChangeCallback(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int pixelOffset) {
    }

    @Override
    public void onPageSelected(int position) {
        if (this.service.tabView != null) {
            this.service.tabView.setSelectedIndex(position);
        }
    }
}
