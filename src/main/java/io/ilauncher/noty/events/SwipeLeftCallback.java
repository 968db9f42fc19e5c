/*
 * Makes a SwipeLeftLayout that reports a swipe the selected view of its AllPage, which disables
 * the other visible rows and leaves its delete button clickable.
 */
package io.ilauncher.noty.events;

import iandroid.widget.OnSwipeListener;
import iandroid.widget.SwipeLeftLayout;

final class SwipeLeftCallback implements OnSwipeListener {
    private final AllPage page;

    private SwipeLeftCallback(AllPage page) {
        this.page = page;
    }

    public static OnSwipeListener create(AllPage page) {
        return new SwipeLeftCallback(page);
    }

    @Override
    public void onSwipe(SwipeLeftLayout swipeLayout) {
        page.setSelectedView(swipeLayout);
    }
}
