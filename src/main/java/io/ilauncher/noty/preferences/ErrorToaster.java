package io.ilauncher.noty.preferences;

import android.app.Activity;

/**
 * Forwards each Throwable to showLoadError so the user sees a toast.
 */
final class ErrorToaster implements rx.b.b_2 {
    private final Activity activity;

    private ErrorToaster(Activity activity) {
        this.activity = activity;
    }

    public static rx.b.b_2 create(Activity activity) {
        return new ErrorToaster(activity);
    }

    @Override
    public void a(Object arg) {
        TintUtils.showLoadError(activity, (Throwable) arg);
    }
}
