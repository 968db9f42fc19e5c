/*
 * A Collector that builds a string. The supplier seeds a StringBuilder with prefix, the
 * accumulator appends elements separated by delimiter, and the finisher appends suffix and
 * converts the result to a String. The static helpers are what StringBuilderSupplier and
 * StringBuilderFinisher call.
 */
package stream;

import common.stream.function.BiConsumer;
import common.stream.function.Function;
import common.stream.function.Supplier;

final class JoiningCollector implements Collector {

    final CharSequence prefix;
    final CharSequence delimiter;
    final CharSequence suffix;

    JoiningCollector(final CharSequence prefix, final CharSequence delimiter, final CharSequence suffix) {
        this.prefix = prefix;
        this.delimiter = delimiter;
        this.suffix = suffix;
    }
    
    static StringBuilder newBuilder(final CharSequence prefix) {
        return new StringBuilder(prefix);
    }

    @Override
    public Supplier<StringBuilder> supplier() {
        return StringBuilderSupplier.of(prefix);
    }

    @Override
    public BiConsumer accumulator() {
        return new JoiningAccumulator(this);
    }

    @Override
    public Function<StringBuilder, String> finisher() {
        return StringBuilderFinisher.of(suffix);
    }
    
    /**
     * Appends to the given builder in place and then copies it out. For example, prefix "[",
     * delimiter "," and suffix "]" over 1, 2 give "[1,2]".
     */
    static String finishJoin(final CharSequence suffix, final StringBuilder t) {
        t.append(suffix);
        return t.toString();
    }

}
