/*
 * Holds one event row read from the calendar provider's Events table. EventInstance creates it,
 * sets its calendar and fills it through readFrom from a cursor queried with PROJECTION.
 * ViewEventIntentBuilder later reads its id to build a view intent.
 */
package iandroid.calendar;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Build;
import android.provider.CalendarContract.Events;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CalendarEvent extends CalendarSchedule {

  /**
   * Columns queried by EventInstance.getEvent; readFrom finds each column by name, so their order
   * here does not matter.
   */
  static String[] PROJECTION = new String[]{
          Events._ID,
          Events.TITLE,
          Events.DTSTART,
          Events.DTEND,
          Events.EVENT_LOCATION,
          Events.RRULE,
          Events.ALL_DAY
  };

  private String title;
  private String location;
  private String description;
  private Calendar start;
  private Calendar end;
  private boolean allDay;

  CalendarAccount calendar;
  long id;
  /**
   * The RRULE split into key/value pairs, e.g. FREQ=WEEKLY;COUNT=10 becomes FREQ->WEEKLY and
   * COUNT->10.
   */
  private HashMap<String, String> recurrenceRules = new HashMap<String, String>();

  /**
   * Copies each column the cursor has into the fields; absent columns leave earlier values
   * untouched. DTSTART must be read before DTEND, because a missing end is derived from the start.
   */
  void readFrom(Cursor cursor) {


    int index = -1;

    index = cursor.getColumnIndex(Events._ID);
    if (index >= 0) {
      id = cursor.getLong(index);
    }

    index = cursor.getColumnIndex(Events.TITLE);
    if (index >= 0) {
      title = cursor.getString(index);
    }

    index = cursor.getColumnIndex(Events.DTSTART);
    if (index >= 0) {
      Calendar cal = GregorianCalendar.getInstance();
      cal.setTimeInMillis(cursor.getLong(index));
      start = cal;
    }

    index = cursor.getColumnIndex(Events.DTEND);
    if (index >= 0) {
      long endMillis = cursor.getLong(index);
      if (endMillis == 0) {
        // no end stored: one hour after the start
        if (start != null) {
          // Cloned so adding the hour does not also move start, e.g. a 10:00 start gives an 11:00
          // end; with no start, end stays unset.
          end = (Calendar) start.clone();
          end.add(Calendar.HOUR_OF_DAY, 1);
        }
      } else {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTimeInMillis(endMillis);
        end = cal;
      }
    }

    index = cursor.getColumnIndex(Events.EVENT_LOCATION);
    if (index >= 0) {
      location = cursor.getString(index);
    }

    index = cursor.getColumnIndex(Events.DESCRIPTION);
    if (index >= 0) {
      description = cursor.getString(index);
    }

    index = cursor.getColumnIndex(Events.ALL_DAY);
    if (index >= 0) {
      allDay = cursor.getInt(index) != 0;
    }

    index = cursor.getColumnIndex(Events.RRULE);
    if (index >= 0) {
      // Cleared only when the column is present, so old rules are replaced rather than merged.
      recurrenceRules.clear();
      String raw = cursor.getString(index);
      if (raw != null) {
        for (String part : raw.split(";")) {
          // Parts without '=' are skipped; for A=B=C only B is kept.
          String[] def = part.split("=");
          if (def.length >= 2) {
            recurrenceRules.put(def[0], def[1]);
          }
        }
      }
    }

  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public Calendar getStart() {
    return start;
  }

  @Override
  public Calendar getEnd() {
    return end;
  }

  @Override
  public boolean isAllDay() {
    return allDay;
  }

  @Override
  public CalendarSource getCalendar() {
    return calendar;
  }

}
