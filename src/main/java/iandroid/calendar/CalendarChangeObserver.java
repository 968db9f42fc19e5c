/*
 * Forwards content change notifications to the owning source, which then calls each registered
 * listener on the thread of the handler passed in.
 */
package iandroid.calendar;

import android.database.ContentObserver;
import android.os.Handler;

class CalendarChangeObserver extends ContentObserver {
  final ContentCalendarSource owner;

  public CalendarChangeObserver(ContentCalendarSource owner, Handler handler) {
    super(handler);
    this.owner = owner;
  }

  @Override
  public void onChange(boolean selfChange) {
    super.onChange(selfChange);
    owner.notifyListeners();
  }
}
