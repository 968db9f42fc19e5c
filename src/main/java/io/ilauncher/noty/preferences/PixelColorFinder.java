/*
 * Finds the background colour of the bar just under the status bar in a screenshot. findBarColor
 * wraps a decoder around the screenshot file and maps it through DisplayMetricsMapper into
 * findUniformRowColor. That method decodes only a band below the status bar and scans it row by
 * row.
 */
package io.ilauncher.noty.preferences;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import stream.Stream;

public class PixelColorFinder {

    public static rx.Observable<Integer> findBarColor(Context context, ParcelFileDescriptor screenshotFile) {
        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // The decoder is built when findBarColor is called, but the band is decoded only when the
        // Observable is subscribed, on the subscribing thread.
        return rx.Observable.just(rapid.decoder.BitmapDecoder.from(screenshotFile.getFileDescriptor())).map(DisplayMetricsMapper.create(displayMetrics));
    }

    // Returns the colour of the first row below the status bar whose pixels all have the same colour.
    static Integer findUniformRowColor(DisplayMetrics displayMetrics, rapid.decoder.BitmapLoader decoder) {

        final int statusBarWidth = decoder.sourceWidth();
        final int statusBarHeight = iandroid.system.StatusBarUtils.getStatusBarHeight();

        // Example: at density 3.0, 56 dp becomes 168 px, so with a 72 px status bar the decoded
        // band runs from row 72 to row 240 of the screenshot.
        final int actionBarHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, displayMetrics));

        final Bitmap cropped = decoder.region(0, statusBarHeight, statusBarWidth, statusBarHeight + actionBarHeight).decode();

        if (cropped == null) {

            // A failed region decode ends the stream with an error instead of returning a colour.
            throw new RuntimeException();
        }

        final int height = cropped.getHeight();
        // One buffer the width of the screenshot is reused for every row.
        final int[] pixels = new int[statusBarWidth];

        for (int i = 0; i < height; i++) {

            cropped.getPixels(pixels, 0, statusBarWidth, 0, i, statusBarWidth, 1);

            final int firstPixel = pixels[0];

            if (Stream.ofInts(pixels).allMatch(ColorMatcher.create(firstPixel))) {

                return firstPixel;
            }
        }

        throw new ColorNotFoundException();
    }


    static boolean matchColor(int color, int pixel) {
        // Compares the packed ints exactly, so alpha counts as well as red, green and blue.
        return pixel == color;
    }
}
