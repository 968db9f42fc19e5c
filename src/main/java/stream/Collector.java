/*
 * The three-step recipe that Stream.collect follows: create a container, add each element to it,
 * then finish it.
 */
package stream;

import common.stream.function.BiConsumer;
import common.stream.function.Function;
import common.stream.function.Supplier;

public interface Collector<T, A, R> {    
    Supplier<A> supplier();
    BiConsumer<A, T> accumulator();
    Function<A, R> finisher();
}
