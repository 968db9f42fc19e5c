/*
 * One occurrence of an event, read from a calendar provider Instances row. The constructor copies
 * begin, end and event id and resolves the owning calendar through the ContentCalendarSource
 * cache. The full event is fetched only when getEvent is first called, using the application
 * context to reach the content resolver.
 */
package iandroid.calendar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import java.util.Calendar;
import java.util.GregorianCalendar;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class EventInstance extends CalendarOccurrence {

  @SuppressLint("InlinedApi")
  static String[] PROJECTION = new String[]{
          Instances.EVENT_ID,
          Instances.BEGIN,
          Instances.END,
          Instances.CALENDAR_ID
  };


  private CalendarAccount calendar;
  private Calendar begin;
  private Calendar end;
  /**
   * -1 marks an instance whose row had no EVENT_ID column, and getEvent then returns null.
   */
  private long eventId = -1;
  private CalendarSchedule event;
  private Context context;

  EventInstance(Context context, ContentCalendarSource provider, Cursor cursor) {
    this.context = context.getApplicationContext();
    readFrom(provider, cursor);
  }

  // loads the event lazily and keeps it once found
  public CalendarSchedule getEvent() {

    if ( event != null ) {
      return event;
    }

    if(eventId < 0) {
      return null;
    }

    // Rows flagged deleted are excluded, so a deleted event yields null.
    String selection = Events._ID + "=" + eventId + " and deleted=0";

    ContentResolver cr = context.getContentResolver();
    Cursor cursor = cr.query(Events.CONTENT_URI, CalendarEvent.PROJECTION, selection, null, null);

    event = null;

    if (cursor != null) {
      try {
        // When no row matches, event stays null and the next call queries again; only a found
        // event is kept.
        if (cursor.moveToNext()) {
          CalendarEvent item = new CalendarEvent();

          // Set before readFrom so the event reports the same calendar as this instance.
          item.calendar = calendar;
          item.readFrom(cursor);
          event = item;
        }
      } finally {
        cursor.close();
      }
    }

    return event;
  }

  public Calendar getBegin() {
    return begin;
  }

  public Calendar getEnd() {
    return end;
  }

  /**
   * Each column is read only when present; begin and end become new calendars in the default time
   * zone, set from the stored millis.
   */
  private void readFrom(ContentCalendarSource provider, Cursor cursor) {

    int index = -1;

    index = cursor.getColumnIndex(Instances.EVENT_ID);
    if (index >= 0) {
      eventId = cursor.getLong(index);
    }

    index = cursor.getColumnIndex(Instances.BEGIN);
    if (index >= 0) {
      long ms = cursor.getLong(index);
      begin = GregorianCalendar.getInstance();
      begin.setTimeInMillis(ms);
    }

    index = cursor.getColumnIndex(Instances.END);
    if (index >= 0) {
      long ms = cursor.getLong(index);
      end = GregorianCalendar.getInstance();
      end.setTimeInMillis(ms);
    }

    index = cursor.getColumnIndex(Instances.CALENDAR_ID);
    if (index >= 0) {
      long calendarId = cursor.getLong(index);
      // May be null when the provider has no calendar row with this id.
      calendar = provider.getCalendar(calendarId);
    }

  }

}
