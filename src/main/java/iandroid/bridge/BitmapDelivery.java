/*
 * Hands a decoded bitmap, which may be null, to the originating request's callback. Because it is
 * posted to the connector's handler, the callback runs on that handler's thread.
 */
package iandroid.bridge;

import android.graphics.Bitmap;

class BitmapDelivery implements Runnable {
    final LauncherBitmapReceiver owner;
    final Bitmap bitmap;

    BitmapDelivery(LauncherBitmapReceiver owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.owner.request.callback.onBitmap(this.bitmap);
    }
}
