/*
 * Draws one bitmap stretched over the drawable's bounds; alpha and colour filter changes go to the
 * single paint and trigger a redraw.
 */
package iandroid.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * An opaque background: the bitmap stretched to the bounds.
 */
public class BitmapBackground extends Drawable {

	private final Bitmap bitmap;
	/**
	 * FILTER_BITMAP_FLAG smooths the bitmap when the bounds differ in size from it.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public BitmapBackground(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		// A null source rect maps the whole bitmap onto the bounds, so its aspect ratio is not
		// kept when the bounds have a different shape.
		canvas.drawBitmap(bitmap, null, getBounds(), paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
}
