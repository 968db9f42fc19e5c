package io.ilauncher.noty;

import android.graphics.Bitmap;

/**
 * Stateless singleton; yields true only for a non-null bitmap.
 */
final class BitmapPresentFilter implements rx.b.f {
    private static final BitmapPresentFilter instance = new BitmapPresentFilter();

    private BitmapPresentFilter() {
    }

    public static rx.b.f getInstance() {
        return instance;
    }

    @Override
    public Object a(Object value) {
        return AppIconLoader.isPresent((Bitmap) value);
    }
}
