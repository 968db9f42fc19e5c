/*
 * Runs RxJava actions on a Handler and keeps every pending action in one composite subscription,
 * so unsubscribing the worker cancels them all.
 */
package iandroid.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.internal.schedulers.ScheduledAction;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

class MainThreadWorker extends Scheduler.Worker {

  private final CompositeSubscription subscription = new CompositeSubscription();
  final Handler handler;

  MainThreadWorker(Handler handler) {
    this.handler = handler;
  }

  @Override public void unsubscribe() {
    subscription.unsubscribe();
  }

  @Override public boolean isUnsubscribed() {
    return subscription.isUnsubscribed();
  }

  @Override public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
    // Once the worker is unsubscribed, new work is dropped and an already unsubscribed
    // subscription is returned.
    if (subscription.isUnsubscribed()) {
      return Subscriptions.unsubscribed();
    }
    ScheduledAction r = new ScheduledAction(action);
    // addParent lets r remove itself from the composite when unsubscribed, and the add below lets
    // the worker's unsubscribe reach r.
    r.addParent(subscription);
    subscription.add(r);
    // The delay is converted to millis, e.g. 2 SECONDS posts after 2000 ms.
    handler.postDelayed(r, unit.toMillis(delay));
    // unsubscribing removes the pending callback from the handler
    r.add(Subscriptions.create(new RemoveCallbackAction(this, r)));
    return r;
  }

  // runs the action at once when already on the main thread
  @Override public Subscription schedule(Action0 action) {
    Subscription result;
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      action.call();
      // The action has already run, so nothing remains to cancel.
      result = Subscriptions.unsubscribed();
    } else {
      result = schedule(action, 0, TimeUnit.MILLISECONDS);
    }
    return result;
  }

}
