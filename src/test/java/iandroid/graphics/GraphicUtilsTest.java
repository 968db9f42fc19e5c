package iandroid.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Java blur that replaces library "g": the blurred background of the notification centre
 * (blurRect) and of the pull-up dialog (blurBitmap).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GraphicUtilsTest {

	/** Black with one white column in the middle. */
	private static Bitmap stripe(int width, int height, Bitmap.Config config) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				bitmap.setPixel(x, y, x == width / 2 ? Color.WHITE : Color.BLACK);
			}
		}
		return bitmap;
	}

	@Test
	public void boxBlurAveragesNeighbours() {
		int[] row = { 0xff000000, 0xff000000, 0xff000000, 0xffffffff, 0xff000000, 0xff000000, 0xff000000 };
		GraphicUtils.boxBlur(row, 7, 1, 1, 1, 0, 1);
		// Radius 1: each pixel is the mean of itself and its two neighbours.
		assertEquals(0xff000000, row[1]);
		assertEquals(0xff555555, row[2]);
		assertEquals(0xff555555, row[3]);
		assertEquals(0xff555555, row[4]);
		assertEquals(0xff000000, row[5]);
	}

	@Test
	public void blurRectSpreadsAndKeepsOutsideTheClip() {
		Bitmap bitmap = stripe(21, 6, Bitmap.Config.ARGB_8888);
		GraphicUtils.blurRect(bitmap, new Rect(0, 0, 21, 3), 3, 1);
		int centre = Color.red(bitmap.getPixel(10, 1));
		int near = Color.red(bitmap.getPixel(8, 1));
		assertTrue("centre darkened: " + centre, centre < 255 && centre > 0);
		assertTrue("neighbour lightened: " + near, near > 0);
		assertEquals(0, Color.red(bitmap.getPixel(0, 1)));
		// Rows 3..5 are outside the clip.
		assertEquals(Color.WHITE, bitmap.getPixel(10, 4));
		assertEquals(Color.BLACK, bitmap.getPixel(8, 4));
		// The total brightness of a row is kept (up to rounding).
		int sum = 0;
		for (int x = 0; x < 21; x++) {
			sum += Color.red(bitmap.getPixel(x, 1));
		}
		assertTrue("sum " + sum, Math.abs(sum - 255) <= 21);
	}

	@Test
	public void blurBitmapBlursBothWaysForBothConfigs() {
		for (Bitmap.Config config : new Bitmap.Config[] { Bitmap.Config.ARGB_8888, Bitmap.Config.RGB_565 }) {
			Bitmap bitmap = Bitmap.createBitmap(15, 15, config);
			bitmap.eraseColor(Color.BLACK);
			bitmap.setPixel(7, 7, Color.WHITE);
			GraphicUtils.blurBitmap(bitmap, 2);
			int centre = Color.green(bitmap.getPixel(7, 7));
			assertTrue(config + " centre " + centre, centre > 0 && centre < 255);
			assertTrue(config + " left", Color.green(bitmap.getPixel(6, 7)) > 0);
			assertTrue(config + " above", Color.green(bitmap.getPixel(7, 5)) > 0);
			assertTrue(config + " diagonal", Color.green(bitmap.getPixel(8, 8)) > 0);
			assertEquals(config + " far", 0, Color.green(bitmap.getPixel(0, 0)));
			assertEquals(255, Color.alpha(bitmap.getPixel(7, 7)));
		}
	}
}
