/*
 * Rx callback that hands each emitted value, cast to a Bitmap, to NotyService.setIconBitmap for
 * the ImageView captured at creation.
 */
package io.ilauncher.noty;

import android.graphics.Bitmap;
import android.widget.ImageView;

import rx.functions.Action1;

final class BitmapViewAction implements Action1 {
    private final ImageView view;

    private BitmapViewAction(ImageView view) {
        this.view = view;
    }

    public static Action1 create(ImageView view) {
        return new BitmapViewAction(view);
    }

    @Override
    public void call(Object t) {
        NotyService.setIconBitmap(view, (Bitmap) t);
    }
}
