/*
 * A single calendar with an id and colour that lists its occurrences in a time range; it keeps the
 * application context, not the one passed in.
 */
package iandroid.calendar;

import android.content.Context;

import java.util.Calendar;
import java.util.List;

public abstract class CalendarSource {

  private Context context;

  protected CalendarSource(Context context) {
    this.context = context.getApplicationContext();
  }

  public abstract int getId();

  /**
   * The calendar's display colour.
   */
  public abstract int getColor();

  public abstract List<CalendarOccurrence> getInstances(Calendar start, Calendar end);


}
