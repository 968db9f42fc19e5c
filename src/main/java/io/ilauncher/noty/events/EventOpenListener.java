/*
 * Opens a tapped calendar event: it builds the event's intent through CalendarFactory, adds
 * FLAG_ACTIVITY_NEW_TASK and hands a StartActivityRunnable to collapsePanel; the activity starts
 * when that runnable runs.
 */
package io.ilauncher.noty.events;

import android.content.Intent;

import iandroid.calendar.CalendarFactory;
import iandroid.calendar.CalendarSchedule;

import io.ilauncher.noty.ScheduleEventListener;

class EventOpenListener implements ScheduleEventListener {
    final TodayPage page;

    EventOpenListener(TodayPage page) {
        this.page = page;
    }

    @Override
    public void onEvent(CalendarSchedule event) {
        Intent intent = CalendarFactory.newIntentBuilder().withSchedule(event).getIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        page.notyService.collapsePanel(0.0F, new StartActivityRunnable(this, intent));
    }
}
