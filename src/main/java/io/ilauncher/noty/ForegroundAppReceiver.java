/*
 * Updates the service's status bar when a broadcast names the new foreground package and class.
 * While the keyguard is locked it records a lock-screen marker once and either hides the bar or
 * resets state. Otherwise a system UI package hides the bar, and an app's tint comes from
 * packageValues or resolveTint. The foregroundPackage and foregroundClass it writes are read again
 * by the next broadcast.
 */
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
        // True when the previous broadcast came while locked: if the device is still locked the
        // receiver returns at once, otherwise the flag marks an unlock.
        boolean isLeaveKeyguard = "__lockscreen".equals(this.service.foregroundPackage);
        if (this.service.isKeyguardLocked()) {
            if (isLeaveKeyguard) {
                return;
            }
            // Recording the marker makes later locked broadcasts return early, so the bar is
            // hidden or reset only once per lock.
            this.service.foregroundPackage = "__lockscreen";
            this.service.foregroundClass = "";
            // From API 21 the bar is hidden instead of resetting the state.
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
        if (NotyService.isSystemUiPackage(packageName)) {
            this.service.foregroundPackage = packageName;
            this.service.foregroundClass = componentName;
            this.service.statusBar.setVisibility(View.GONE);
            return;
        }
        // The previous foreground was system UI, so leaving it applies the new app's state even
        // when no tint is found.
        boolean afterSystemUi = this.service.foregroundPackage != null && NotyService.isSystemUiPackage(this.service.foregroundPackage);
        if (!NotyService.isAndroidPackage(packageName)) {
            // The service's own package is ignored unless it follows system UI.
            if (afterSystemUi || !this.service.getPackageName().equals(packageName)) {
                if (!App.isJellyBeanMr2Available) {
                    this.service.removePackageNotifications(packageName);
                }
                int tintMode;
                int barTint;
                // Nothing changes when the same package and class are reported again.
                if (!packageName.equals(this.service.foregroundPackage) || !componentName.equals(this.service.foregroundClass)) {
                    boolean tintFound = false;
                    // Starts from the service defaults. A value in packageValues wins and its tone
                    // gives the mode; otherwise the activity's skin colors are used when
                    // resolveTint returns data with hasSkin.
                    barTint = this.service.tintColor;
                    tintMode = this.service.defaultTintMode;
                    if (this.service.packageValues.containsKey(packageName)) {
                        barTint = (Integer) this.service.packageValues.get(packageName);
                        tintMode = ThemeColorResolver.toneOf(barTint).getValue();
                        tintFound = true;
                    } else {
                        ComponentName comp = new ComponentName(packageName, componentName);
                        // Components in missingComponents are not resolved again.
                        if (!this.service.missingComponents.contains(comp)) {
                            ActivityData activityData = this.service.resolveTint(comp);
                            if (activityData != null) {
                                if (activityData.hasSkin) {
                                    barTint = activityData.backgroundColor;
                                    tintMode = activityData.colorTheme;
                                    tintFound = true;
                                }
                            }
                        }
                    }
                    // After system UI or an unlock the new names are stored even without a tint;
                    // in the remaining case the state is reset.
                    if (tintFound || afterSystemUi || isLeaveKeyguard) {
                        this.service.foregroundPackage = packageName;
                        this.service.foregroundClass = componentName;
                        if (tintFound) {
                            // A found tint clears screenshotProvider and shows the bar with that
                            // tint and mode.
                            this.service.screenshotProvider = null;
                            this.service.setBarHidden(false);
                            this.service.setBarTint(barTint);
                            this.service.setTintMode(tintMode);
                        }
                        // The bar is visible when a color was found or the device was just
                        // unlocked; otherwise getBarVisibility decides.
                        if (tintFound || isLeaveKeyguard) {
                            this.service.barVisibility = View.VISIBLE;
                        }
                        this.service.statusBar.setVisibility(this.service.getBarVisibility());
                        if (afterSystemUi) {
                            // Leaving system UI also hides the panels.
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
