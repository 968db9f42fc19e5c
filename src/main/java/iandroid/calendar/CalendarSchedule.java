/*
 * An event with title, times, all-day flag and owning calendar; its string form is its title.
 */
package iandroid.calendar;

import java.util.Calendar;

public abstract class CalendarSchedule {

  @Override
  public String toString() {
    return (getTitle());
  }

  public abstract boolean isAllDay();
  public abstract String getTitle();
  public abstract Calendar getStart();
  public abstract Calendar getEnd();
  public abstract CalendarSource getCalendar();

}
