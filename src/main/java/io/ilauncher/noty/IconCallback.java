package io.ilauncher.noty;

import android.graphics.Bitmap;

import iandroid.bridge.BitmapCallback;
import rx.k;

class IconCallback implements BitmapCallback {
    final AppIconLoader owner;
    final k subscriber;

    IconCallback(AppIconLoader owner, k subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // Nothing is delivered once subscriber.b() is true; a null bitmap is passed on unchanged.
        if (!subscriber.b()) {
            subscriber.a_(bitmap);
            subscriber.c();
        }
    }
}
