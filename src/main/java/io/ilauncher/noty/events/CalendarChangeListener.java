/*
 * Relays each calendar change notification to the page's reloadIfNeeded.
 */
package io.ilauncher.noty.events;

import iandroid.calendar.ChangeListener;

class CalendarChangeListener implements ChangeListener
{
    final TodayPage page;

    CalendarChangeListener(TodayPage page)
    {
        this.page = page;
    }

    public void onChange()
    {
        this.page.reloadIfNeeded();
    }
}
