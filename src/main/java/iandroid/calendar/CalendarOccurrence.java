/*
 * One dated occurrence of a schedule, with its own begin and end.
 */
package iandroid.calendar;

import java.util.Calendar;

public abstract class CalendarOccurrence {

  public abstract CalendarSchedule getEvent();

  public abstract Calendar getBegin();

  public abstract Calendar getEnd();

}
