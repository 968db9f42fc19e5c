package io.ilauncher.noty.preferences;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Adapts openDescriptor to rx.b.f. The argument must be a Uri, or the cast throws.
 */
final class UriDescriptorFunc implements rx.b.f {
    private final ContentResolver resolver;

    private UriDescriptorFunc(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public static rx.b.f create(ContentResolver resolver) {
        return new UriDescriptorFunc(resolver);
    }

    @Override
    public Object a(Object arg) {
        return TintUtils.openDescriptor(resolver, (Uri) arg);
    }
}
