/*
 * Stand-in for RapidDecoder's BitmapLoader (rapid.decoder.BitmapLoader): sourceWidth(), region(...)
 * and decode(). The source is read lazily through BitmapFactory / BitmapRegionDecoder; decode()
 * returns null when the source can't be decoded.
 */
package rapid.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import java.io.FileDescriptor;
import java.io.IOException;

public class BitmapLoader extends BitmapDecoder {
	private final FileDescriptor fd;
	private Rect region;
	private int sourceWidth = -1;

	BitmapLoader(FileDescriptor fd) {
		this.fd = fd;
	}

	/** Read from the source's header without decoding its pixels. */
	public int sourceWidth() {
		if (sourceWidth < 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd, null, options);
			sourceWidth = options.outWidth;
		}
		return sourceWidth;
	}

	/** Only this part of the source is decoded. */
	public BitmapLoader region(int left, int top, int right, int bottom) {
		region = new Rect(left, top, right, bottom);
		return this;
	}

	public Bitmap decode() {
		if (region == null) {
			return BitmapFactory.decodeFileDescriptor(fd);
		}
		BitmapRegionDecoder decoder = null;
		try {
			decoder = BitmapRegionDecoder.newInstance(fd, false);
			Rect bounds = new Rect(region);
			if (!bounds.intersect(0, 0, decoder.getWidth(), decoder.getHeight())) {
				return null;
			}
			return decoder.decodeRegion(bounds, null);
		} catch (IOException e) {
			return null;
		} finally {
			if (decoder != null) {
				decoder.recycle();
			}
		}
	}
}
