/*
 * Draws a five-bar signal meter: bars below the current level use the fill image and the rest the
 * empty image, laid left to right with one pixel between them.
 */
package io.ilauncher.noty;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SignalStrengthDrawable extends Drawable {

	private int level;
	private Drawable fillDrawable;
	private Drawable emptyDrawable;

	public SignalStrengthDrawable(Context context, int tone) {
		Resources res = context.getResources();

		// Tone 1 selects the black image pair; any other value selects the default pair.
		switch (tone) {
		case 1: {
			emptyDrawable = res.getDrawable(R.drawable.signal_empty_black);
			fillDrawable = res.getDrawable(R.drawable.signal_fill_black);
			break;
		}
		default: {
			emptyDrawable = res.getDrawable(R.drawable.signal_empty);
			fillDrawable = res.getDrawable(R.drawable.signal_fill);
			break;
		}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		int left = 0;
		// Each bar takes its own image's intrinsic width; with 10-pixel bars and level 3, bars sit
		// at x 0, 11 and 22 (filled) and 33 and 44 (empty).
		for (int i = 0; i < 5; i++) {
			Drawable draw = (i < level ? fillDrawable : emptyDrawable);
			int right = left + draw.getIntrinsicWidth();
			draw.setBounds(left, 0, right, draw.getIntrinsicHeight());
			draw.draw(canvas);
			left = right + 1;
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getIntrinsicHeight() {
		return emptyDrawable.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		// Five bar widths plus four one-pixel gaps, e.g. 5*10+4 = 54; this matches draw only while
		// the fill image is as wide as the empty one.
		return emptyDrawable.getIntrinsicWidth() * 5 + 4;
	}

	public int getSignalLevel() {
		return level;
	}

	/**
	 * The level is not clamped: values above 5 fill every bar and values below 1 fill none.
	 */
	public void setSignalLevel(int level) {
		// Redraws only when the level actually changes.
		if (this.level != level) {
			this.level = level;
			invalidateSelf();
		}
	}
}
