/*
 * RxJava scheduler whose workers post work to one Handler; the lazily created shared instance uses
 * the handler from MainThread.getHandler().
 */
package iandroid.scheduler;

import android.os.Handler;

import iandroid.bridge.MainThread;

import rx.Scheduler;

public final class MainThreadScheduler extends Scheduler {

  /**
   * volatile lets the double-checked lock in getInstance publish a fully built instance.
   */
  private static volatile MainThreadScheduler INSTANCE = null;

  public static MainThreadScheduler getInstance() {
    if (INSTANCE == null) {
      synchronized (MainThreadScheduler.class) {
        if (INSTANCE == null)
          INSTANCE = new MainThreadScheduler(MainThread.getHandler());
      }
    }
    return INSTANCE;
  }

  private final Handler handler;

  public MainThreadScheduler(Handler handler) {
    this.handler = handler;
  }

  @Override public Worker createWorker() {
    // Each worker shares the handler but tracks its own scheduled actions.
    return new MainThreadWorker(handler);
  }

}
