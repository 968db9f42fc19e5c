/*
 * Builds the today page's texts off the main thread from an ObservableCalendarSource. It produces
 * a sentence about the next timed event today, the list of today's timed events, and a one-line
 * outlook for tomorrow. doInBackground runs buildSummary, which returns a four-element array read
 * by index in ShowSummaryRunnable, so the two must stay in step. onPostExecute clears
 * page.loadTask and hands any non-null result to page.runWhenReady.
 */
package io.ilauncher.noty.events;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateUtils;

import io.ilauncher.noty.R;

import iandroid.calendar.CalendarOccurrence;
import iandroid.calendar.CalendarSchedule;
import iandroid.calendar.CalendarSource;
import iandroid.calendar.ObservableCalendarSource;
import iandroid.util.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class SummaryLoadTask extends AsyncTask<Object, Object, Object[]> {
    final TodayPage page;
    /**
     * The reference moment: today's window is this moment's day, and "next" means starting after
     * it.
     */
    final Calendar date;
    final ObservableCalendarSource source;

    SummaryLoadTask(TodayPage page, Calendar date, ObservableCalendarSource source) {
        this.page = page;
        this.date = date;
        this.source = source;
    }

    @Override
    protected Object[] doInBackground(Object... params) {
        return buildSummary(params);
    }

    @Override
    protected void onPostExecute(Object[] result) {
        onSummaryLoaded(result);
    }

    protected Object[] buildSummary(Object... params) {
        ArrayList<CalendarSchedule> todayEvents = new ArrayList<>();
        String summary = null;
        Calendar nextEventTime = null;
        Context context = this.page.getContext();
        // Used for times on the hour; page.dateFormat formats all other times.
        SimpleDateFormat exactTimeFormat = new SimpleDateFormat(context.getString(R.string.event_time_format_exact), Locale.getDefault());
        Calendar todayStart = CalendarUtils.startOfDay(this.date);
        Calendar todayEnd = (Calendar) todayStart.clone();
        todayEnd.add(Calendar.DATE, 1);
        Calendar tomorrowStart = (Calendar) todayStart.clone();
        // Hour 24 rolls over in a lenient Calendar to the next midnight, which bounds today's
        // events.
        tomorrowStart.set(Calendar.HOUR_OF_DAY, 24);
        List<CalendarOccurrence> schedules = this.source.getInstances(todayStart, todayEnd);
        // A null list means no result at all; onSummaryLoaded then only clears page.loadTask.
        if (schedules == null) {
            return null;
        }
        // true until the first timed event of the day has been seen
        boolean isFirst = true;
        for (CalendarOccurrence schedule : schedules) {
            if (schedule == null) {
                continue;
            }
            CalendarSchedule event = schedule.getEvent();
            if (event == null || event.isAllDay()) {
                continue;
            }
            Calendar start = schedule.getBegin();
            Calendar end = schedule.getEnd();
            // Occurrences passing isInRange against date..tomorrowStart are listed even if they
            // have already begun. Only the first one that starts after date produces the sentence.
            if (start != null && end != null && CalendarUtils.isInRange(start, end, this.date, tomorrowStart)) {
                String title = event.getTitle();
                todayEvents.add(event);
                if (summary == null && start.after(this.date)) {
                    long timeUntil = start.getTimeInMillis() - this.date.getTimeInMillis();
                    boolean inHour = timeUntil < DateUtils.HOUR_IN_MILLIS;
                    int minutes = start.get(Calendar.MINUTE);
                    // Within the hour, the time is whole minutes plus one: 24 min 30 s away gives
                    // 24 + 1 = "25". Further away, 11:00 uses the exact format and 11:30 uses
                    // page.dateFormat.
                    String time = inHour ? Long.toString(timeUntil / DateUtils.MINUTE_IN_MILLIS + 1L)
                            : minutes == 0 ? exactTimeFormat.format(start.getTime())
                            : this.page.dateFormat.format(start.getTime());
                    // Picks one of four strings, first or next crossed with in-hour or later, each
                    // filled with the title and the time.
                    summary = context.getString(inHour ? isFirst ? R.string.today_first_event_in_hour : R.string.today_next_event_in_hour : isFirst ? R.string.today_first_event : R.string.today_next_event, title, time);
                    nextEventTime = start;
                }
            }
            // Set after every timed occurrence, whether in range or not, so "first" holds only
            // when no timed occurrence came before it in the list.
            isFirst = false;
        }
        Calendar tomorrowEnd = (Calendar) todayEnd.clone();
        tomorrowEnd.add(Calendar.DATE, 1);
        Calendar earliestUpcoming = null;
        boolean hasMorning = false;
        boolean hasAfternoon = false;
        int tomorrowEvents = 0;
        for (CalendarSource calendarSource : this.source.getCalendars()) {
            if (calendarSource != null) {
                // Each calendar is queried for tomorrow's window. Only timed occurrences beginning
                // at or after todayEnd count, which drops events carried over from today.
                for (CalendarOccurrence instance : calendarSource.getInstances(todayEnd, tomorrowEnd)) {
                    CalendarSchedule event = instance.getEvent();
                    if (!event.isAllDay() && !instance.getBegin().before(todayEnd)) {
                        tomorrowEvents++;
                        Calendar beginTime = instance.getBegin();
                        Calendar endTime = instance.getEnd();
                        earliestUpcoming = earliestUpcoming == null || beginTime.before(earliestUpcoming) ? beginTime : earliestUpcoming;
                        // Begin and end each mark a half-day. An event from 11:00 to 13:00 marks
                        // both halves, and one ending at 12:00 marks the afternoon, since noon is
                        // PM.
                        if (beginTime.get(Calendar.AM_PM) == Calendar.AM) {
                            hasMorning = true;
                        } else {
                            hasAfternoon = true;
                        }
                        if (endTime.get(Calendar.AM_PM) == Calendar.AM) {
                            hasMorning = true;
                        } else {
                            hasAfternoon = true;
                        }
                    }
                }
            }
        }
        String tomorrowText;
        if (tomorrowEvents == 0) {
            tomorrowText = context.getString(R.string.tomorrow_no_events);
        } else {
            int frontOfDay = earliestUpcoming.get(Calendar.HOUR_OF_DAY);
            String time2;
            if (earliestUpcoming.get(Calendar.MINUTE) == 0) {
                time2 = exactTimeFormat.format(earliestUpcoming.getTime());
            } else {
                time2 = this.page.dateFormat.format(earliestUpcoming.getTime());
            }
            StringBuilder builder = new StringBuilder();
            // Example: a single event from 8:00 to 9:00 gives the "early" prefix (hour 8 < 9),
            // then the one-event text with 8:00 in the exact format, then the no-afternoon suffix.
            if (!hasMorning) {
                builder.append(context.getString(R.string.tomorrow_no_events_am)).append(' ');
            } else if (frontOfDay < 9) {
                builder.append(context.getString(R.string.tomorrow_early)).append(' ');
            }
            if (tomorrowEvents == 1) {
                builder.append(context.getString(R.string.tomorrow_one_event, time2));
            } else {
                builder.append(context.getString(R.string.tomorrow_many_events, Integer.valueOf(tomorrowEvents), time2));
            }
            if (!hasAfternoon) {
                builder.append(' ').append(context.getString(R.string.tomorrow_no_events_pm));
            }
            tomorrowText = builder.toString();
        }
        return new Object[]{summary, nextEventTime, todayEvents, tomorrowText};
    }

    /**
     * loadTask is cleared whatever the result; a null result leaves the page unchanged.
     */
    protected void onSummaryLoaded(Object[] result) {
        this.page.loadTask = null;
        if (result != null) {
            this.page.runWhenReady(new ShowSummaryRunnable(this, result));
        }
    }
}
