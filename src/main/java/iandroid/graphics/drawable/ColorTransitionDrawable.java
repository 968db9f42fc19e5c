/*
 * Fills its bounds with a colour that fades linearly, channel by channel, from one colour to
 * another. animateTo records the start colour, end colour, duration and start time. Each draw
 * works the current colour out from the uptime clock and invalidates itself again until the fade
 * ends, so no separate animator or handler is needed.
 */
package iandroid.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Fills its bounds with a colour; animateTo cross-fades from the current colour to another one,
 * after the start delay.
 */
public class ColorTransitionDrawable extends Drawable {

	private final Paint paint = new Paint();
	private int fromColor;
	private int toColor;
	private long startDelay;
	/**
	 * Uptime in milliseconds when the fade begins, already including the start delay.
	 */
	private long startTime;
	private long duration;
	private int alpha = 255;

	public ColorTransitionDrawable(int color) {
		fromColor = toColor = color;
	}

	public void setStartDelay(long startDelay) {
		this.startDelay = startDelay;
	}

	public void animateTo(int color, long duration) {
		// Starting from the colour shown at this moment means a call in mid-fade carries on from
		// there rather than jumping back to the old start colour.
		fromColor = currentColor(SystemClock.uptimeMillis());
		toColor = color;
		this.duration = duration;
		// The delay is added when animateTo is called, so setStartDelay only affects fades started
		// after it.
		startTime = SystemClock.uptimeMillis() + startDelay;
		invalidateSelf();
	}

	private float fraction(long now) {
		// A zero or negative duration jumps straight to the target. Example: with startTime 1000,
		// duration 300 and now 1150, this returns 150 / 300 = 0.5.
		if (duration <= 0 || now >= startTime + duration) {
			return 1f;
		}
		if (now <= startTime) {
			return 0f;
		}
		return (now - startTime) / (float) duration;
	}

	private int currentColor(long now) {
		float f = fraction(now);
		if (f >= 1f) {
			return toColor;
		}
		return Color.argb(
				blend(Color.alpha(fromColor), Color.alpha(toColor), f),
				blend(Color.red(fromColor), Color.red(toColor), f),
				blend(Color.green(fromColor), Color.green(toColor), f),
				blend(Color.blue(fromColor), Color.blue(toColor), f));
	}

	private static int blend(int from, int to, float f) {
		// Example: from 0 to 255 at f 0.5 gives 127.5, which rounds to 128.
		return Math.round(from + (to - from) * f);
	}

	@Override
	public void draw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		int color = currentColor(now);
		paint.setColor(color);
		// setColor also sets the paint alpha, so this line must come after it. It scales the
		// colour's own alpha by the drawable alpha: colour alpha 200 with setAlpha(128) gives 200
		// * 128 / 255 = 100 by integer division.
		paint.setAlpha(Color.alpha(color) * alpha / 255);
		canvas.drawRect(getBounds(), paint);
		// Keeps asking for another frame until the fade is done, including through the delay, when
		// fraction stays at 0 and the start colour is drawn.
		if (fraction(now) < 1f) {
			invalidateSelf();
		}
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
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
