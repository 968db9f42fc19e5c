/*
 * Main-thread task built by NotyBinder.updateActivity that applies one activity's reported bar
 * settings to the service, or is held as pendingAction while the keyguard is locked. It records
 * the activity as foreground and stores the screenshot provider and visibilities. It applies
 * hidden state, tint and tint mode through the service setters before answering the caller's
 * Callback.
 */
package io.ilauncher.noty;

import android.os.RemoteException;

import iandroid.bridge.ScreenshotProvider;
import iandroid.bridge.Callback;

class SettingsApplyRunnable implements Runnable {
    final NotyBinder owner;
    final String packageName;
    final String className;
    final ScreenshotProvider screenshotProvider;
    final int clockVisibility;
    final int barVisibility;
    final boolean barHidden;
    final int barTint;
    final int tintMode;
    final Callback callback;

    SettingsApplyRunnable(NotyBinder notyBinder, String packageName, String componentName, ScreenshotProvider screenshotProvider, int clockVisibility, int barVisibility, boolean barHidden, int barTint, int tintMode, Callback callback) {
        this.owner = notyBinder;
        this.packageName = packageName;
        this.className = componentName;
        this.screenshotProvider = screenshotProvider;
        this.clockVisibility = clockVisibility;
        this.barVisibility = barVisibility;
        this.barHidden = barHidden;
        this.barTint = barTint;
        this.tintMode = tintMode;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.owner.service.foregroundPackage = this.packageName;
        this.owner.service.foregroundClass = this.className;
        this.owner.service.screenshotProvider = this.screenshotProvider;
        this.owner.service.clockVisibility = this.clockVisibility;
        this.owner.service.barVisibility = this.barVisibility;
        this.owner.service.setBarHidden(this.barHidden);
        this.owner.service.setBarTint(this.barTint);
        this.owner.service.setTintMode(this.tintMode);
        // The stored visibilities reach the views only when statusBarReady is set; otherwise only
        // the fields change.
        if (this.owner.service.statusBarReady) {
            this.owner.service.clockText.setVisibility(this.clockVisibility);
            this.owner.service.statusBar.setVisibility(this.barVisibility);
        }
        if (this.callback != null) {
            // A failed call to the remote callback is ignored, and the settings stay applied.
            try {
                this.callback.call();
            } catch (RemoteException e) {
            }
        }
    }
}
