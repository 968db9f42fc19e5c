/*
 * Renders drawables into bitmaps, reusing a BitmapDrawable's bitmap when it has one and otherwise
 * drawing onto a fresh canvas.
 */
package iandroid.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * The drawable at its intrinsic size; a BitmapDrawable gives its own bitmap. Null when the
	 * drawable has no size.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			// The drawable's own bitmap is returned, not a copy, so changing or recycling it
			// affects the drawable.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Drawables with no natural size, such as a plain colour, report -1 here and give null.
		if (width <= 0 || height <= 0) {
			return null;
		}
		return toBitmap(drawable, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Draws the drawable stretched into a new width x height bitmap.
	 */
	public static Bitmap toBitmap(Drawable drawable, int width, int height, Bitmap.Config config) {
		// A width or height of 0 or less makes createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bitmap);
		// getBounds may return the drawable's live Rect, so it is copied before setBounds changes
		// it; restoring it afterwards leaves the drawable's placement elsewhere unchanged.
		Rect old = new Rect(drawable.getBounds());
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		drawable.setBounds(old);
		return bitmap;
	}
}
