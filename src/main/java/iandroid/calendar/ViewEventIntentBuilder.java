/*
 * Builds an intent that opens a CalendarEvent in a calendar app, pointing at the event row and
 * passing the event's start and end times.
 */
package iandroid.calendar;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ViewEventIntentBuilder extends CalendarIntentBuilder {

  @Override
  public CalendarIntentBuilder withSchedule(CalendarSchedule schedule) {

    // Any other schedule type, including null, throws IllegalArgumentException.
    if (schedule instanceof CalendarEvent) {

      CalendarEvent item = (CalendarEvent)schedule;

      // The event's id is appended to the Events URI to address its row.
      Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, item.id);
      intent = new Intent(Intent.ACTION_VIEW)
              .setData(eventUri)
              .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, schedule.getStart().getTimeInMillis())
              .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, schedule.getEnd().getTimeInMillis());

    } else {
      throw new IllegalArgumentException("schedule must be an instance of type ICSSchedule");
    }

    // Returned so calls can be chained, e.g. withSchedule(event).getIntent().
    return this;
  }
}
