/*
 * Applies a SummaryLoadTask result to the today page. The results array is read by index in
 * buildSummary's order: next-event sentence, that event's start, today's events, tomorrow text. A
 * null sentence hides the next-event line and empties it. The start time, which may be null,
 * becomes the page's lastRefreshTime.
 */
package io.ilauncher.noty.events;

import android.view.View;

import iandroid.calendar.CalendarSchedule;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

class ShowSummaryRunnable implements Runnable {
    final SummaryLoadTask task;
    final Object[] results;

    ShowSummaryRunnable(SummaryLoadTask task, Object[] results)
    {
        this.task = task;
        this.results = results;
    }

    public void run()
    {
        String nextSchedule = (String)this.results[0];
        Calendar refreshTime = (Calendar)this.results[1];
        List events = (List)this.results[2];
        String summary = (String)this.results[3];
        if (nextSchedule == null)
        {
            this.task.page.nextScheduleText.setVisibility(View.GONE);
            this.task.page.nextScheduleText.setText("");
        }
        else
        {
            this.task.page.nextScheduleText.setVisibility(View.VISIBLE);
            this.task.page.nextScheduleText.setText(nextSchedule);
        }
        this.task.page.lastRefreshTime = refreshTime;
        // With no events, only the no-events flag is set. Otherwise the list is cleared, stamped
        // with the current clock time rather than the task's date, and refilled in result order.
        if (events.isEmpty())
        {
            this.task.page.calendarList.setNoEvents(true);
        }
        else
        {
            Calendar now = GregorianCalendar.getInstance();
            this.task.page.calendarList.clearAll();
            this.task.page.calendarList.setNoEvents(false);
            this.task.page.calendarList.setCurrentTime(now);
            Iterator iterator = events.iterator();
            while (true)
            {
                if (!iterator.hasNext())
                    break;
                CalendarSchedule schedule = (CalendarSchedule)iterator.next();
                this.task.page.calendarList.addSchedule(schedule);
            }
        }
        // results[3] is the tomorrow outlook, despite the local name summary.
        this.task.page.tomorrowText.setText(summary);
    }
}
