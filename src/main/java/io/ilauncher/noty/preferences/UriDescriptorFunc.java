package io.ilauncher.noty.preferences;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Adapts openDescriptor to rx.functions.Func1. The argument must be a Uri, or the cast throws.
 */
final class UriDescriptorFunc implements rx.functions.Func1 {
    private final ContentResolver resolver;

    private UriDescriptorFunc(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public static rx.functions.Func1 create(ContentResolver resolver) {
        return new UriDescriptorFunc(resolver);
    }

    @Override
    public Object call(Object arg) {
        return TintUtils.openDescriptor(resolver, (Uri) arg);
    }
}
