/*
 * Places one calendar event on a given day's timeline. setDate recomputes its start and end as
 * hours and minutes from midnight of that day, plus total minutes.
 */
package io.ilauncher.noty;

import android.text.format.DateUtils;

import java.util.Calendar;

import iandroid.calendar.CalendarSchedule;
import iandroid.util.CalendarUtils;

class ScheduleItem {
    public CalendarSchedule event;
    public int rowIndex;
    public Calendar date;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int startMinutes;
    public int endMinutes;

    ScheduleItem(CalendarSchedule event) {
        this.event = event;
    }

    public void setDate(Calendar date) {
        // Setting an equal date again skips the work, and the fields keep their values from the
        // last distinct date.
        if (this.date == null || !this.date.equals(date)) {
            this.date = date;

            Calendar startTime = event.getStart();
            Calendar endTime = event.getEnd();

            // Whole-day offsets from the given date, so multi-day events may fall outside 0..24 hours
            Calendar d = CalendarUtils.truncateToDay(date, false);
            Calendar startDate = CalendarUtils.truncateToDay(startTime, false);
            Calendar endDate = CalendarUtils.truncateToDay(endTime, false);
            long millis = d.getTimeInMillis();
            // Rounding the day difference absorbs 23- or 25-hour days. Example: an event from
            // 22:30 the day before to 01:15 on the date gives start -1 and end 0, so startHour is
            // -2, startMinutes is -90, endHour is 1 and endMinutes is 75.
            int start = (int) Math.round((double) (startDate.getTimeInMillis() - millis) / DateUtils.DAY_IN_MILLIS);
            int end = (int) Math.round((double) (endDate.getTimeInMillis() - millis) / DateUtils.DAY_IN_MILLIS);
            startHour = 24 * start + startTime.get(Calendar.HOUR_OF_DAY);
            startMinute = startTime.get(Calendar.MINUTE);
            endHour = endTime.get(Calendar.HOUR_OF_DAY) + 24 * end;
            endMinute = endTime.get(Calendar.MINUTE);

            startMinutes = 60 * startHour + startMinute;
            endMinutes = 60 * endHour + endMinute;
        }
    }

    /**
     * A partial hour counts as a whole one, so 1:15 gives 2 and 3:00 gives 3.
     */
    public int getEndHourRounded() {
        return endHour + ((endMinute == 0) ? 0 : 1);
    }
}
