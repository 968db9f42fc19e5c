package io.ilauncher.noty;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

class ForegroundAppReceiver extends BroadcastReceiver {
    final NotyService service;

    ForegroundAppReceiver(NotyService notificationCenter) {
        this.service = notificationCenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // True if the last recorded key is the lockscreen marker, which is set while the keyguard
        // is up.
        boolean isLeaveKeyguard = "__lockscreen".equals(this.service.pendingKeyA);
        if (this.service.isKeyguardLocked()) {
            // This lock has already been handled, so repeated broadcasts while locked do nothing.
            if (isLeaveKeyguard) {
                return;
            }
            this.service.pendingKeyA = "__lockscreen";
            this.service.pendingKeyB = "";
            // From API 21 the bar is hidden (8 is GONE) instead of resetting the state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.service.barVisibility = View.GONE;
                this.service.statusBar.setVisibility(this.service.barVisibility);
                return;
            }
            this.service.resetState();
            return;
        }
        String packageName = intent.getStringExtra("packageName");
        String componentName = intent.getStringExtra("className");
        // System UI packages are recorded as current, but the bar is hidden and no tint is
        // applied.
        if (NotyService.isSystemUiPackage(packageName)) {
            this.service.pendingKeyA = packageName;
            this.service.pendingKeyB = componentName;
            this.service.statusBar.setVisibility(View.GONE);
            return;
        }
        boolean isInitialized = this.service.pendingKeyA != null && NotyService.isSystemUiPackage(this.service.pendingKeyA);
        // Android packages are ignored, and this app's own package only counts right after system
        // UI.
        if (!NotyService.isAndroidPackage(packageName)) {
            if (isInitialized || !this.service.getPackageName().equals(packageName)) {
                if (!App.isJellyBeanMr2Available) {
                    this.service.removePackageNotifications(packageName);
                }
                int appColor;
                int tintedTextColor;
                // An unchanged package and component leave everything as it is.
                if (!packageName.equals(this.service.pendingKeyA) || !componentName.equals(this.service.pendingKeyB)) {
                    boolean isSysAppColor = false;
                    tintedTextColor = this.service.tintColor;
                    appColor = this.service.tintedTextColor;
                    // A stored per-package color wins; otherwise the component's skin is used,
                    // unless its lookup failed before.
                    if (this.service.packageValues.containsKey(packageName)) {
                        tintedTextColor = (Integer) this.service.packageValues.get(packageName);
                        appColor = ThemeColorResolver.toneOf(tintedTextColor).getValue();
                        isSysAppColor = true;
                    } else {
                        ComponentName comp = new ComponentName(packageName, componentName);
                        if (!this.service.missingComponents.contains(comp)) {
                            ActivityData activityData = this.service.resolveTint(comp);
                            if (activityData != null) {
                                if (activityData.hasSkin) {
                                    tintedTextColor = activityData.backgroundColor;
                                    appColor = activityData.colorTheme;
                                    isSysAppColor = true;
                                }
                            }
                        }
                    }
                    // The new key is committed only when a color was found, after system UI, or
                    // just after unlocking; in every other case the state is reset.
                    if (isSysAppColor || isInitialized || isLeaveKeyguard) {
                        this.service.pendingKeyA = packageName;
                        this.service.pendingKeyB = componentName;
                        if (isSysAppColor) {
                            this.service.screenshotProvider = null;
                            this.service.setBarHidden(false);
                            this.service.setBarTint(tintedTextColor);
                            this.service.setTintMode(appColor);
                        }
                        // The bar is visible (0) when a color was found or the device was just
                        // unlocked; otherwise getBarVisibility decides.
                        if (isSysAppColor || isLeaveKeyguard) {
                            this.service.barVisibility = View.VISIBLE;
                        }
                        this.service.statusBar.setVisibility(this.service.getBarVisibility());
                        if (isInitialized) {
                            this.service.setPanelsVisible(false);
                            return;
                        }
                        return;
                    }
                    this.service.resetState();
                }
            }
        }
    }
}
