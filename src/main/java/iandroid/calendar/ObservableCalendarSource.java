/*
 * Base for calendar sources that keep a list of change listeners and tell subclasses when the
 * first listener arrives and the last one leaves, so they can start and stop watching for changes.
 * Instance queries go through queryInstances, where a null calendar means all calendars.
 */
package iandroid.calendar;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class ObservableCalendarSource {

  private Context context;

  private ArrayList<ChangeListener> listeners;

  protected ObservableCalendarSource(Context context) {
    this.context = context.getApplicationContext();
  }

  protected ContentResolver getContentResolver() {
    return context.getContentResolver();
  }

  protected Context getContext() {
    return context;
  }

  /**
   * Null and already added listeners are ignored; onFirstListener runs when the list grows from 0
   * to 1.
   */
  public void addListener(ChangeListener listener) {
    if (listener != null) {
      if (listeners == null) {
        listeners = new ArrayList<ChangeListener>();
      }
      if (!listeners.contains(listener)) {
        listeners.add(listener);
        if (listeners.size() == 1) {
          onFirstListener();
        }
      }
    }
  }

  public void removeListener(ChangeListener listener) {
    if (listener != null && listeners != null) {
      // onLastListener runs only if this call actually removed the listener and left the list
      // empty.
      if (listeners.remove(listener) && listeners.isEmpty()) {
        onLastListener();
      }
    }
  }

  protected void notifyListeners() {
    if (listeners != null) {
      for (ChangeListener l : listeners) {
        l.onChange();
      }
    }
  }

  public List<CalendarOccurrence> getInstances(Calendar start, Calendar end) {
    // Null asks the subclass for instances across all calendars.
    return queryInstances(null, start, end);
  }

  abstract List<CalendarOccurrence> queryInstances(CalendarSource calendar, Calendar start,
      Calendar end);

  protected abstract void onFirstListener();

  protected abstract void onLastListener();

  public abstract List<CalendarSource> getCalendars();

}
