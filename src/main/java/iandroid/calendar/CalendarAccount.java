/*
 * Represents one provider calendar by its row id and colour, and answers range queries by handing
 * itself to the ContentCalendarSource that created it, so only this calendar's instances come
 * back.
 */
package iandroid.calendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.util.Calendar;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CalendarAccount extends CalendarSource {

  private ContentCalendarSource provider;
  long id;
  private int color;

  CalendarAccount(Context context, ContentCalendarSource provider, long id, int color ) {
    super(context);
    this.provider = provider;
    this.id = id;
    this.color = color;
  }

  @Override
  public List<CalendarOccurrence> getInstances(Calendar start, Calendar end) {
    // Passing this account makes the provider filter instances by this calendar's id.
    return provider.queryInstances(this, start, end);
  }

  @Override
  public int getId() {
    return (int) id;
  }

  @Override
  public int getColor() {
    return color;
  }

}
