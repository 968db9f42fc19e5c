/*
 * Unsubscribe hook that takes a scheduled action off the worker's handler queue, so a pending run
 * is cancelled.
 */
package iandroid.scheduler;

import rx.functions.Action0;
import rx.internal.schedulers.ScheduledAction;

class RemoveCallbackAction implements Action0 { 
  final MainThreadWorker worker;
  final ScheduledAction runnable;

  RemoveCallbackAction(MainThreadWorker worker, ScheduledAction runnable) {
    this.worker = worker;
    this.runnable = runnable;
  }

  @Override public void call() {
    worker.handler.removeCallbacks(runnable);
  }
}
