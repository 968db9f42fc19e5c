/*
 * Passes a click to the calendar list's listener, using the event of the ScheduleItem tagged on
 * the clicked view. Clicks are ignored while no listener is set.
 */
package io.ilauncher.noty;

import android.view.View;

class ScheduleClickListener implements View.OnClickListener {
    final CalendarList calendarList;

    ScheduleClickListener(CalendarList calendarList) {
        this.calendarList = calendarList;
    }

    @Override
    public void onClick(View v) {
        if (calendarList.listener != null) {
            ScheduleItem item = (ScheduleItem) v.getTag(R.id.schedule_item);
            calendarList.listener.onEvent(item.event);
        }
    }
}
