/*
 * Appends elements to the joining StringBuilder and puts the collector's delimiter between them.
 */
package stream;

import common.stream.function.BiConsumer;

class JoiningAccumulator implements BiConsumer {

    final JoiningCollector joiner;
    private boolean first;

    JoiningAccumulator(final JoiningCollector joiner) {
        this.joiner = joiner;
        this.first = true;
    }

    @Override
    public void accept(final Object t, final Object u) {
        append((StringBuilder)t, u );
    }

    public void append(final StringBuilder sb, final Object value) {
        // The first flag lives in this object, and JoiningCollector.accumulator creates a new one
        // per call, so each collect starts fresh. For a, b it appends "a", then ",b". A null
        // element makes toString throw NullPointerException.
        if (first) {
            first = false;
        } else {
            sb.append(joiner.delimiter);
        }
        sb.append(value.toString());
    }
    
}
