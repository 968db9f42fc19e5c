/*
 * Runs the blur helpers on a black bitmap with one white pixel. It checks that the light spreads
 * to neighbours in every direction while the dot itself dims, the corner stays at the expected
 * value and the bitmap stays opaque. The green channel is the probe: white reads 255 and black
 * reads 0 in both ARGB_8888 and RGB_565.
 */
package iandroid.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Java blur that replaces library "g" really blurs: the notification centre's background
 * (blurRect, as SnapshotCallback calls it) and the pull-up dialog's (blurBitmap, both configs).
 */
@RunWith(RobolectricTestRunner.class)
public class GraphicUtilsTest {

	/** Black with one white pixel in the middle, of a 41 x 41 bitmap. */
	private static Bitmap dot(Bitmap.Config config) {
		// An odd size puts (20, 20) at the exact centre, 20 pixels from each edge.
		Bitmap bitmap = Bitmap.createBitmap(41, 41, config);
		bitmap.eraseColor(Color.BLACK);
		bitmap.setPixel(20, 20, Color.WHITE);
		return bitmap;
	}

	private static void assertBlurred(String what, Bitmap bitmap, int far) {
		int centre = Color.green(bitmap.getPixel(20, 20));
		assertTrue(what + " centre " + centre, centre > 0 && centre < 255);
		assertTrue(what + " left", Color.green(bitmap.getPixel(19, 20)) > 0);
		// Two rows up, not one, so the vertical spread must reach past the nearest pixel.
		assertTrue(what + " above", Color.green(bitmap.getPixel(20, 18)) > 0);
		assertTrue(what + " diagonal", Color.green(bitmap.getPixel(21, 21)) > 0);
		assertEquals(what + " far", far, Color.green(bitmap.getPixel(0, 0)));
		// Blurring an opaque picture must leave it opaque.
		assertEquals(255, Color.alpha(bitmap.getPixel(20, 20)));
	}

	@Test
	public void blurSpreadsADotBothWays() {
		Bitmap shot = dot(Bitmap.Config.ARGB_8888);
		GraphicUtils.blurRect(shot, null, 4, 1);
		assertBlurred("blurRect", shot, 0);
		for (Bitmap.Config config : new Bitmap.Config[] { Bitmap.Config.ARGB_8888, Bitmap.Config.RGB_565 }) {
			Bitmap bitmap = dot(config);
			GraphicUtils.blurBitmap(bitmap, 2);
			assertBlurred(config.toString(), bitmap, 0);
		}
	}

	/** A clip hanging off the top left corner: the bitmap beyond the clip's right and bottom stays. */
	@Test
	public void clipPartlyOffTheBitmapBlursOnlyItsOwnPart() {
		Bitmap shot = dot(Bitmap.Config.ARGB_8888);
		// The clip ends at 18, so the dot at 20 and its neighbour at 19 lie outside it and must
		// stay untouched; the clip's negative start must not throw.
		GraphicUtils.blurRect(shot, new Rect(-10, -10, 18, 18), 4, 1);
		assertEquals(255, Color.green(shot.getPixel(20, 20)));
		assertEquals(0, Color.green(shot.getPixel(19, 20)));
	}
}
