package io.ilauncher.noty;

import android.os.RemoteException;

import iandroid.bridge.ScreenshotProvider;
import iandroid.bridge.Callback;

class SettingsApplyRunnable implements Runnable {
    final NotyBinder owner;
    final String packageName;
    final String className;
    final ScreenshotProvider mode;
    final int left;
    final int top;
    final boolean visible;
    final int userId;
    final int displayId;
    final Callback callback;

    /**
     * Parameters are positional: the fifth becomes clockVisibility, the sixth barVisibility, the
     * eighth the bar tint and the ninth the tint mode.
     */
    SettingsApplyRunnable(NotyBinder notyBinder, String packageName, String componentName, ScreenshotProvider blurMode, int backgroundColor, int textColor, boolean visible, int clock, int height, Callback callback) {
        this.owner = notyBinder;
        this.packageName = packageName;
        this.className = componentName;
        this.mode = blurMode;
        this.left = backgroundColor;
        this.top = textColor;
        this.visible = visible;
        this.userId = clock;
        this.displayId = height;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.owner.service.pendingKeyA = this.packageName;
        this.owner.service.pendingKeyB = this.className;
        this.owner.service.screenshotProvider = this.mode;
        this.owner.service.clockVisibility = this.left;
        this.owner.service.barVisibility = this.top;
        this.owner.service.setBarHidden(this.visible);
        this.owner.service.setBarTint(this.userId);
        this.owner.service.setTintMode(this.displayId);
        // Views are updated only once the status bar is ready; before that, only the fields are
        // stored.
        if (this.owner.service.statusBarReady) {
            this.owner.service.clockText.setVisibility(this.left);
            this.owner.service.statusBar.setVisibility(this.top);
        }
        // The callback is optional, and a dead remote is ignored because the settings are already
        // applied at this point.
        if (this.callback != null) {
            try {
                this.callback.call();
            } catch (RemoteException e) {
            }
        }
    }
}
