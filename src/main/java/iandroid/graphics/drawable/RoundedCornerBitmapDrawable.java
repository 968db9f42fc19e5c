/*
 * Draws a bitmap stretched to the bounds and clipped to a rounded rectangle by filling a round
 * rect with a paint that carries a bitmap shader. onBoundsChange rebuilds the shader matrix so
 * that the bitmap maps onto the new bounds, and it stores the rect that draw fills. draw does no
 * layout work, so it relies on the bounds having been set before the first draw.
 */
package iandroid.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap stretched to the bounds, with rounded corners.
 */
public class RoundedCornerBitmapDrawable extends Drawable {

	private final Bitmap bitmap;
	/**
	 * Anti-aliasing smooths the curved corner edges, and bitmap filtering smooths the scaled
	 * image.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final BitmapShader shader;
	private final Matrix matrix = new Matrix();
	private final RectF rect = new RectF();
	private float cornerRadius;

	public RoundedCornerBitmapDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		// CLAMP repeats edge pixels outside the bitmap. The matrix set in onBoundsChange makes the
		// bitmap cover the rect exactly, so only the edges are affected.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
	}

	public void setCornerRadius(float radius) {
		// A radius of 0 draws plain square corners.
		cornerRadius = radius;
		invalidateSelf();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		rect.set(bounds);
		// Scaling is applied before the translation. Example: a 100x50 bitmap in 200x200 bounds at
		// (10,20) is scaled by 2 and 4 and then moved by 10,20, so the shader lines up with the
		// rect.
		matrix.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
		matrix.postTranslate(bounds.left, bounds.top);
		shader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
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
