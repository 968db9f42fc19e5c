package io.ilauncher.noty.preferences;

import android.app.Activity;
import android.os.ParcelFileDescriptor;

/**
 * Adapts detectColor to rx.functions.Func1. The argument must be a ParcelFileDescriptor, or the cast throws.
 */
final class DescriptorColorFunc implements rx.functions.Func1 {
    private final Activity activity;

    private DescriptorColorFunc(Activity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(Activity activity) {
        return new DescriptorColorFunc(activity);
    }

    @Override
    public Object call(Object arg) {
        return TintUtils.detectColor(activity, (ParcelFileDescriptor) arg);
    }
}
