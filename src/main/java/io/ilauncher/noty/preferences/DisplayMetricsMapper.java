/*
 * Rx map step that turns a bitmap decoder into the colour of its first uniform row, using the held
 * display metrics to convert the scanned band's height to pixels.
 */
package io.ilauncher.noty.preferences;

import android.util.DisplayMetrics;

import rx.functions.Func1;

final class DisplayMetricsMapper implements Func1 {

    private final DisplayMetrics metrics;


    private DisplayMetricsMapper(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public static Func1 create(DisplayMetrics metrics) {
        return new DisplayMetricsMapper(metrics);
    }

    @Override
    public Object call(Object o) {
        return PixelColorFinder.findUniformRowColor(metrics, (rapid.decoder.BitmapLoader) o);
    }
}
