/*
 * Reads calendars and event instances from the Android calendar provider. getCalendars lists every
 * calendar, getCalendar resolves one id through a cache, and queryInstances returns the instances
 * in a time range, each wrapped as an EventInstance that looks up its calendar here in turn. A
 * content observer on the Events table is registered while at least one listener is attached, and
 * its changes reach the listeners on the main thread.
 */
package iandroid.calendar;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Instances;

import iandroid.cache.WeakValueMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ContentCalendarSource extends ObservableCalendarSource {

  /**
   * readCalendar reads by position, so _ID must stay at index 0 and the colour at index 1.
   */
  private static final String[] CALENDAR_PROJECTION = new String[] {
          Calendars._ID,
          Calendars.CALENDAR_COLOR
  };

  private CalendarChangeObserver observer;
  /**
   * Created on the first successful lookup in getCalendar; null until then.
   */
  private Map<Long, CalendarAccount> accountCache;

  public ContentCalendarSource(Context context) {
    super(context);
    // The main looper handler makes observer callbacks, and so listener calls, run on the main
    // thread.
    observer = new CalendarChangeObserver(this, new Handler(Looper.getMainLooper()));
  }

  @Override
  public List<CalendarSource> getCalendars() {

    ContentResolver r = getContentResolver();
    ArrayList<CalendarSource> calendars = new ArrayList<CalendarSource>();

    Cursor c = null;

    try {

      c = r.query(Calendars.CONTENT_URI, CALENDAR_PROJECTION, null, null, null);

      if (c != null) {
        while (c.moveToNext()) {
          calendars.add(readCalendar(c));
        }
      }

    } catch (Exception ex) {

      // query failures are ignored; the calendars read so far are returned

    } finally {
      if (c != null) {
        c.close();
      }
    }

    return calendars;
  }

  /**
   * Returns the cached account for the id, or else queries that calendar row; returns null when no
   * row matches or the query gives no cursor. Only found accounts are cached.
   */
  CalendarAccount getCalendar(long id) {

    CalendarAccount account = null;

    if(accountCache != null) {
      account = accountCache.get(id);
    }

    if ( account != null ) {
      return account;
    }

    String selection = Calendars._ID + "=" + id;
    Cursor c = getContentResolver().query(Calendars.CONTENT_URI, CALENDAR_PROJECTION, selection, null, null);

    if (c != null) {
      try {
        if (c.moveToNext()) {
          account = readCalendar(c);

          if(accountCache == null) {
            accountCache = new WeakValueMap<Long, CalendarAccount>();
          }

          accountCache.put(id, account);
        }
      } finally {
        c.close();
      }
    }

    return account;
  }

  /**
   * Expects the cursor on a row of CALENDAR_PROJECTION.
   */
  private CalendarAccount readCalendar(Cursor cursor) {
    return new CalendarAccount(getContext(), this, cursor.getLong(0), cursor.getInt(1));
  }

  @Override
  protected void onFirstListener() {
    // true also watches URIs below the Events URI.
    getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true,
        observer);
  }

  @Override
  protected void onLastListener() {
    getContentResolver().unregisterContentObserver(observer);
  }

  @Override
  List<CalendarOccurrence> queryInstances(CalendarSource calendar, Calendar start, Calendar end) {

    // Null means all calendars; any source other than a CalendarAccount is rejected.
    if(calendar != null && !(calendar instanceof CalendarAccount)) {
      throw new IllegalArgumentException();
    }

    ArrayList<CalendarOccurrence> occurances = null;
    try {

      ContentResolver cr = getContentResolver();

      Uri.Builder builder = Instances.CONTENT_URI.buildUpon();

      // Start and end millis become the two path segments the Instances URI takes, e.g. 1000 and
      // 2000 give .../1000/2000.
      ContentUris.appendId(builder, start.getTimeInMillis());
      ContentUris.appendId(builder, end.getTimeInMillis());

      Cursor cursor = null;

      if ( calendar != null ) {

        CalendarAccount account = (CalendarAccount)calendar;
        // Rows are sorted by begin time and limited to this account's calendar id.
        cursor = cr.query(builder.build(), EventInstance.PROJECTION, "calendar_id=" + account.id, null, "begin");

      } else {
        cursor = cr.query(builder.build(), EventInstance.PROJECTION, null, null, "begin");
      }

      // A null cursor gives a null result, while a cursor with no rows gives an empty list.
      if (cursor != null) {

        occurances = new ArrayList<CalendarOccurrence>();

        try {
          while (cursor.moveToNext()) {
            occurances.add(new EventInstance(getContext(), this, cursor));
          }
        } finally {
          cursor.close();
        }
      }

    } catch (Exception ex) {
      // any failure yields no result
      occurances = null;
    }

    return occurances;

  }
}
