package io.ilauncher.noty.preferences;

import android.app.Activity;
import android.os.ParcelFileDescriptor;

/**
 * Adapts detectColor to rx.b.f. The argument must be a ParcelFileDescriptor, or the cast throws.
 */
final class DescriptorColorFunc implements rx.b.f {
    private final Activity activity;

    private DescriptorColorFunc(Activity activity) {
        this.activity = activity;
    }

    public static rx.b.f create(Activity activity) {
        return new DescriptorColorFunc(activity);
    }

    @Override
    public Object a(Object arg) {
        return TintUtils.detectColor(activity, (ParcelFileDescriptor) arg);
    }
}
