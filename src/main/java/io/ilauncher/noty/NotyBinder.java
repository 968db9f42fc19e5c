/*
 * Binder stub for the remote interface. The notification, query and card callbacks are each turned
 * into a task posted to the main-thread handler rather than touching the service directly.
 * updateActivity and activitySuspended first check that the calling uid owns the named package.
 * They share deferredAction under service.lock: a suspend schedules a delayed clear, and a later
 * update cancels it before applying the new settings.
 */
package io.ilauncher.noty;

import android.os.Handler;
import android.view.View;

import java.util.List;
import java.util.Map;

import iandroid.bridge.MainThread;
import iandroid.bridge.MapCallback;
import iandroid.bridge.NotyServiceStub;
import iandroid.bridge.ScreenshotProvider;
import iandroid.bridge.Callback;
import iandroid.bridge.StatusNotification;

class NotyBinder extends NotyServiceStub {
    final NotyService service;

    NotyBinder(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void updateNotifications(List<StatusNotification> list) {
        MainThread.getHandler().post(new NotificationListRunnable(this, list));
    }

    @Override
    public void onNotificationPosted(StatusNotification notification) {
        MainThread.getHandler().post(new NotificationPostRunnable(this, notification));
    }

    @Override
    public void queryEntries(MapCallback listener) {
        MainThread.getHandler().post(new EntryMapRunnable(this, listener));
    }

    @Override
    public void postCardText(String text) {
        MainThread.getHandler().post (new StringCallbackRunnable(this, text));
    }

    @Override
    public void onNotificationRemoved(String packageName, int id, String tag) {
        MainThread.getHandler().post(new NotificationRemovedRunnable(this, packageName, id, tag));
    }

    @Override
    public int getPanelHeight() {
        View view = this.service.statusBar;
        return view == null ? 0 : view.getHeight();
    }

    @Override
    public void updateActivity(String packageName, String componentName, Map config) {
        // Calls from a uid that does not own packageName are ignored.
        if (this.service.isPackageOfUid(getCallingUid(), packageName)) {
            Handler handler = MainThread.getHandler();
            // A pending delayed clear from activitySuspended is cancelled so it cannot undo the
            // settings applied below.
            synchronized (this.service.lock) {
                if (this.service.deferredAction != null) {
                    handler.removeCallbacks(this.service.deferredAction);
                    this.service.deferredAction = null;
                }
            }
            // Each setting is read from config by ConfigReader before posting, so the task holds
            // the values rather than the map.
            int backgroundColor = ConfigReader.getBackgroundColor(config);
            int theme = ConfigReader.getTheme(config);
            ScreenshotProvider blur = ConfigReader.getSnapshotProvider(config);
            int visibility = ConfigReader.getVisibility(config);
            int clockVisibility = ConfigReader.getClockVisibility (config);
            boolean fullscreen = ConfigReader.isFullscreenLayout (config);
            Callback callback = ConfigReader.getCallback(config);
            Runnable runnable = new SettingsApplyRunnable(this, packageName, componentName, blur, clockVisibility, visibility, fullscreen, backgroundColor, theme, callback);
            // While the keyguard is locked the task is stored as pendingAction, replacing any
            // earlier one. PendingActionReceiver runs it on its next broadcast.
            if (this.service.isKeyguardLocked()) {
                this.service.pendingAction = runnable;
                return;
            }
            handler.post(runnable);
        }
    }

    @Override
    public void activitySuspended(String packageName, String componentName) {
        // Applies the same uid check; the clear runs 200 ms later unless updateActivity cancels it
        // first.
        if (this.service.isPackageOfUid(getCallingUid(), packageName)) {
            synchronized (this.service.lock) {
                // A clear still pending is replaced, so updateActivity can always cancel it.
                if (this.service.deferredAction != null) {
                    MainThread.getHandler().removeCallbacks(this.service.deferredAction);
                }
                this.service.deferredAction = new DelayedClearRunnable(this, packageName, componentName);
                MainThread.getHandler().postDelayed(this.service.deferredAction, 200L);
            }
        }
    }
}
