/*
 * Shared stateless predicate that is true for a non-null bitmap, letting firstOrDefault skip null
 * icon results.
 */
package io.ilauncher.noty;

import android.graphics.Bitmap;

final class BitmapPresentFilter implements rx.functions.Func1 {
    private static final BitmapPresentFilter instance = new BitmapPresentFilter();

    private BitmapPresentFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return AppIconLoader.isPresent((Bitmap) value);
    }
}
