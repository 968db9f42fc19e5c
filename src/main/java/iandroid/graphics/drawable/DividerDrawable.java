/*
 * Paints a solid-colour bar over the bounds, minus a left inset, and reports its fixed height as
 * intrinsic so a LinearLayout sizes the divider by it.
 */
package iandroid.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A line of one colour, height pixels high, for LinearLayout dividers. The first insetLeft pixels
 * are left unpainted.
 */
public class DividerDrawable extends Drawable {

	private final Paint paint = new Paint();
	private final int height;
	/**
	 * Pixels kept unpainted at the left edge. It starts at 0, which paints the full width.
	 */
	private int insetLeft;

	public DividerDrawable(int color, int height) {
		paint.setColor(color);
		this.height = height;
	}

	public void setInsetLeft(int insetLeft) {
		this.insetLeft = insetLeft;
		invalidateSelf();
	}

	@Override
	public int getIntrinsicHeight() {
		// Only height is intrinsic; width keeps Drawable's default of -1, so the layout gives the
		// divider its width.
		return height;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// Example: bounds from x 0 to 400 with insetLeft 16 paint x 16 to 400 over the full bounds
		// height.
		canvas.drawRect(bounds.left + insetLeft, bounds.top, bounds.right, bounds.bottom, paint);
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
		return PixelFormat.TRANSLUCENT;
	}
}
