/*
 * Callback that receives the calendar event of a tapped schedule item.
 */
package io.ilauncher.noty;

import iandroid.calendar.CalendarSchedule;

public interface ScheduleEventListener {
    void onEvent(CalendarSchedule event);
}
