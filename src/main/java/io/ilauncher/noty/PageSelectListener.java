/*
 * Turns a tab selection into a page change without animation, but only when both the carousel
 * controller and the view pager exist. Selecting tab 0 first lets the carousel refresh if it has a
 * refresh pending.
 */
package io.ilauncher.noty;

import iandroid.widget.OnTabSelectListener;

class PageSelectListener implements OnTabSelectListener {
    final NotyService service;

    PageSelectListener(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onTabSelected(int index) {
        if (this.service.carouselCardController != null && this.service.viewPager != null) {
            if (index == 0) {
                this.service.carouselCardController.refreshIfPending();
            }
            this.service.viewPager.setCurrentItem(index, false);
        }
    }
}
