/*
 * Adapts one RowCursor to an RxJava OnSubscribe; each subscription hands the stored cursor and the
 * subscriber to CursorObservables.emitAll, which emits the rows and closes the cursor.
 */
package iandroid.scheduler;

import db.RowCursor;

import rx.Observable;
import rx.Subscriber;

final class CursorOnSubscribe implements Observable.OnSubscribe {

  static public Observable.OnSubscribe of(RowCursor crs) {
    return new CursorOnSubscribe(crs);
  }

  private final RowCursor cursor;

  private CursorOnSubscribe(RowCursor crs) {
    this.cursor = crs;
  }

  @Override public void call(Object o) {
    Subscriber subscriber = (Subscriber)o;
    CursorObservables.emitAll(cursor, subscriber);
  }


}
