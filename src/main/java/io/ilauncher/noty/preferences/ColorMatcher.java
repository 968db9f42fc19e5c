/*
 * Predicate that is true when a pixel equals a fixed colour exactly; findUniformRowColor uses it
 * to test a whole row against the row's first pixel.
 */
package io.ilauncher.noty.preferences;

import common.stream.function.IntPredicate;

final class ColorMatcher implements IntPredicate {

    private final int color;

    private ColorMatcher(int color) {
        this.color = color;
    }

    public static IntPredicate create(int color) {
        return new ColorMatcher(color);
    }

    @Override
    public boolean test(int i) {


        return PixelColorFinder.matchColor(color, i);
    }
}
