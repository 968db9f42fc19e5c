/*
 * An int stream over an arithmetic range, with start inclusive and end exclusive. It counts up
 * when step is positive and down when step is negative.
 */
package stream;

import common.stream.function.IntConsumer;

final class RangeIntStream extends IntStream {
    final int step;
    final int start;
    final int end;

    RangeIntStream(final int step, final int start, final int end) {
        this.step = step;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void traverse(final IntConsumer consumer) {
        if (step > 0) {
            for (int i = start; i < end; i += step) {
                consumer.accept(i);
            }
        } else {
            // A negative step counts down from end - 1: start 0, end 5 and step -2 yield 4, 2, 0.
            for (int i = end - 1; i >= start; i += step) {
                consumer.accept(i);
            }
        }
    }

}
