/*
 * Chains streams end to end: traverse hands the same consumer to each stream in array order and
 * finishes one stream before starting the next.
 */
package stream;

import common.stream.function.Consumer;

final class ConcatStream extends Stream {
    final Stream[] streams;

    ConcatStream(final Stream[] streams) {
        this.streams = streams;
    }

    @Override
    protected void traverse(final Consumer e) {
        for (final Stream s : streams) {
            s.traverse(e);
        }
    }
}
