/*
 * The joining finisher. It holds the suffix and, given the accumulated StringBuilder, appends the
 * suffix through JoiningCollector.finishJoin and returns the resulting String.
 */
package stream;

import common.stream.function.Function;

final class StringBuilderFinisher implements Function {
    private final CharSequence suffix;
    
    private StringBuilderFinisher(final CharSequence suffix) {
        this.suffix = suffix;
    }
    
    public static Function of(final CharSequence suffix) {
        return new StringBuilderFinisher(suffix);
    }

    @Override
    public Object apply(final Object t) {
        return JoiningCollector.finishJoin(suffix, (StringBuilder)t);
    }
};
