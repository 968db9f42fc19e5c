/*
 * Pairs a downstream consumer with a mapper as a raw one-argument consumer, which MapStream's
 * traverse hands to the source. Both are fixed at creation, and the static factory is the only way
 * to build one.
 */
package stream;

import common.stream.function.Consumer;
import common.stream.function.Function;

/**
 * Consumer adapter that hands each element, together with the stored mapper and downstream
 * consumer, to MapStream.mapAndAccept.
 */
final class MappingConsumer implements Consumer {
    
    private final Consumer consumer;
    private final Function mapper;
    
    private MappingConsumer(final Consumer consumer, final Function mapper) {
        this.consumer = consumer;
        this.mapper = mapper;
    }

    public static Consumer mapping(final Consumer consumer, final Function mapper) {
        return new MappingConsumer(consumer, mapper);
    }

    @Override
    public void accept(final Object t) {
        MapStream.mapAndAccept(consumer, mapper, t);
    }
}
