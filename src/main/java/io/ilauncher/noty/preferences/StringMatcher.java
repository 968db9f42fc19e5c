/*
 * Rx filter step that passes only keys equal to the expected one; a null key gives false rather
 * than an error.
 */
package io.ilauncher.noty.preferences;

import rx.functions.Func1;

final class StringMatcher implements Func1 {

    private final String expected;

    private StringMatcher(String expected) {
        this.expected = expected;
    }

    public static Func1 create(String expected) {
        return new StringMatcher(expected);
    }

    @Override
    public Object call(Object s) {
        return expected.equals((String) s);
    }
}
