/*
 * Rx error callback bound to one activity; it casts each error to Throwable and lets
 * TintUtils.showLoadError choose which toast to show.
 */
package io.ilauncher.noty.preferences;

import android.app.Activity;

final class ErrorToaster implements rx.functions.Action1 {
    private final Activity activity;

    private ErrorToaster(Activity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(Activity activity) {
        return new ErrorToaster(activity);
    }

    @Override
    public void call(Object arg) {
        TintUtils.showLoadError(activity, (Throwable) arg);
    }
}
