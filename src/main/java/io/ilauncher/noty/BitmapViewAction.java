package io.ilauncher.noty;

import android.graphics.Bitmap;
import android.widget.ImageView;

import rx.b.b_2;

/**
 * Captures the ImageView so that a Bitmap emitted later is applied to it through
 * NotyService.setIconBitmap.
 */
final class BitmapViewAction implements b_2 {
    private final ImageView view;

    private BitmapViewAction(ImageView view) {
        this.view = view;
    }

    public static b_2 create(ImageView view) {
        return new BitmapViewAction(view);
    }

    @Override
    public void a(Object t) {
        NotyService.setIconBitmap(view, (Bitmap) t);
    }
}
