/*
 * Receives a screenshot over a binder stream, blurs it, scales it to the notification center's
 * size, darkens it and hands it to the service as the blur background; a null binder or any
 * failure gives a null background.
 */
package io.ilauncher.noty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;

import iandroid.bridge.BitmapReceiverStub;
import iandroid.bridge.BitmapStreamer;
import iandroid.bridge.ByteStreamStub;
import iandroid.graphics.GraphicUtils;
import iandroid.graphics.drawable.BitmapBackground;

class SnapshotCallback extends BitmapReceiverStub {

	final NotyService service;

	SnapshotCallback(NotyService service) {
		this.service = service;
	}

	@Override
	public void receive(IBinder rcv) {
		if (rcv == null) {
			service.setBlurBackground(null);
		} else {
			try {
				Bitmap bitmap = BitmapStreamer.decodeBitmap(ByteStreamStub
						.asInterface(rcv));
				// A decoded bitmap is immutable; the blur writes its pixels back, so it needs a mutable copy.
				bitmap = bitmap.copy(bitmap.getConfig(), true);
				// A null rectangle is passed to blurRect, and the service's blurRadius sets the
				// strength.
				GraphicUtils.blurRect(bitmap, null, service.blurRadius, 255);

				Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
						service.notificationCenter.getWidth(),
						service.notificationCenter.getHeight(), true);
				// createScaledBitmap can return the same bitmap when the size already matches, so
				// the source is recycled only when a new one was made.
				if (bitmap != scaled) {
					bitmap.recycle();
				}

				// Paints a translucent black layer over the scaled image.
				new Canvas(scaled).drawColor(0x90000000);
				service.setBlurBackground(new BitmapBackground(scaled));
			} catch (Throwable ignore) {
				service.setBlurBackground(null);
			}
		}
	}
}
