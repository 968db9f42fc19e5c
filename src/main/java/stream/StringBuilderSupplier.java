/*
 * The joining supplier. It keeps the prefix and, on each get, creates a new StringBuilder starting
 * with it through JoiningCollector.newBuilder.
 */
package stream;

import common.stream.function.Supplier;

final class StringBuilderSupplier implements Supplier {
    private final CharSequence seed;
    
    private StringBuilderSupplier(final CharSequence seed) {
        this.seed = seed;
    }

    public static Supplier of(final CharSequence seed) {
        return new StringBuilderSupplier(seed);
    }
    
    @Override
    public Object get() {
        return JoiningCollector.newBuilder(seed);
    }
};
