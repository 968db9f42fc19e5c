/*
 * Receives the launcher's reply to one request, decodes the streamed bitmap on the calling thread,
 * and posts the result to the connector's handler.
 */
package iandroid.bridge;

import android.graphics.Bitmap;
import android.os.IBinder;

class LauncherBitmapReceiver extends BitmapReceiverStub {
    final LauncherRequest request;

    LauncherBitmapReceiver(LauncherRequest owner) {
        this.request = owner;
    }

    @Override
    public void receive(IBinder binder) {
        // A null stream binder becomes a null bitmap without any read.
        Bitmap bitmap = binder == null ? null : BitmapStreamer.decodeBitmap(ByteStreamStub.asInterface(binder));
        this.request.owner.handler.post(new BitmapDelivery(this, bitmap));
    }
}
