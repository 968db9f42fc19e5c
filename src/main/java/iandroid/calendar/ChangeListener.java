/*
 * Callback run by an observable calendar source when calendar data changes.
 */
package iandroid.calendar;

public interface ChangeListener {

  public void onChange();
}
