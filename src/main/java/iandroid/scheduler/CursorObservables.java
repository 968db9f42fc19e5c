package iandroid.scheduler;

import db.RowCursor;

import rx.Observable;
import rx.Subscriber;

public class CursorObservables {

  /**
   * Creates an Observable from a cursor. The cursor itself is emitted once for each row it
   * advances to, and it is closed when the rows end, an error occurs or the subscriber
   * unsubscribes.
   *
   * @param cursor The cursor to consume.
   * @return The Observable instance.
   */
  public static <T extends RowCursor> Observable<T> create(final T cursor) {
    return Observable.create(CursorOnSubscribe.of(cursor));
  }

  /**
   * Every row emits the same cursor object, so subscribers must read each row inside onNext. The
   * cursor is closed on every path, so it serves only one subscription.
   */
  static void emitAll(RowCursor crs, Subscriber subscriber) {
    try {
      // Stops early when the subscriber unsubscribes, and onCompleted is still sent.
      while (crs.next() && !subscriber.isUnsubscribed()) {
        subscriber.onNext(crs);
      }
      subscriber.onCompleted();
    } catch (Throwable t) {
      subscriber.onError(t);
    } finally {
      crs.close();
    }
  }

}
