/*
 * Base for builders that turn a schedule into an Intent; getIntent returns null until withSchedule
 * sets one.
 */
package iandroid.calendar;

import android.content.Intent;

public abstract class CalendarIntentBuilder {

  protected Intent intent = null;

  public Intent getIntent() {
    return intent;
  }

  public abstract CalendarIntentBuilder withSchedule(CalendarSchedule schedule);

}
