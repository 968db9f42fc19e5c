/*
 * Hands out one shared calendar source, created on the first call with that call's context; below
 * Ice Cream Sandwich none is created and null is returned.
 */
package iandroid.calendar;

import android.content.Context;
import android.os.Build;

public class CalendarFactory {

  private static ObservableCalendarSource source;

  public synchronized static ObservableCalendarSource getSource(Context context) {
    if (source == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        source = new ContentCalendarSource(context);
      }
    }
    return (source);
  }

  public static CalendarIntentBuilder newIntentBuilder() {
    return new ViewEventIntentBuilder();
  }

}
