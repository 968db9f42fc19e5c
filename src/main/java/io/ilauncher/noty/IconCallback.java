package io.ilauncher.noty;

import android.graphics.Bitmap;

import iandroid.bridge.BitmapCallback;
import rx.Subscriber;

class IconCallback implements BitmapCallback {
    final AppIconLoader owner;
    final Subscriber subscriber;

    IconCallback(AppIconLoader owner, Subscriber subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // Nothing is delivered once the subscriber is unsubscribed; a null bitmap is passed on unchanged.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(bitmap);
            subscriber.onCompleted();
        }
    }
}
