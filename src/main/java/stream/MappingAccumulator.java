package stream;

import common.stream.function.Consumer;
import common.stream.function.Function;

/**
 * Consumer adapter that hands each element, together with the stored mapper and downstream
 * accumulator, to MapStream.mapAndAccept.
 */
final class MappingAccumulator implements Consumer {
    
    private final Consumer accumulator;
    private final Function mapper;
    
    private MappingAccumulator(final Consumer accumulator, final Function mapper) {
        this.accumulator = accumulator;
        this.mapper = mapper;
    }

    public static Consumer mapping(final Consumer accumulator, final Function mapper) {
        return new MappingAccumulator(accumulator, mapper);
    }

    @Override
    public void accept(final Object t) {
        MapStream.mapAndAccept(accumulator, mapper, t);
    }
}
