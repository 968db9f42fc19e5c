/*
 * Static factories for the collectors this package provides: map building, string joining and list
 * gathering. Each call returns a new collector object, and the shorter forms delegate to the
 * fuller ones with default arguments.
 */
package stream;

import java.util.List;
import java.util.Map;
import common.stream.function.Function;
import common.stream.function.Supplier;

public class Collectors {
    /**
     * Uses a new HashMap for each collection. When a later element has a key that is already
     * present, Map.put replaces the earlier value.
     */
    public static <T, K, V> Collector<T, Map<K, V>, Map<K, V>> toMap(final Function<T, K> keyMapper, 
                                                                     final Function<T, V> valueMapper) {
        return toMapWithSupplier(HashMapSupplier.instance(), keyMapper, valueMapper);
    }
    
    public static <T, K, V> Collector<T, Map<K, V>, Map<K, V>> toMapWithSupplier(final Supplier<Map<K, V>> supplier, 
                                                                          final Function<T, K> keyMapper, 
                                                                          final Function<T, V> valueMapper) {
        return new ToMapCollector(supplier, keyMapper, valueMapper);
    }
    
    /**
     * Uses an empty prefix and suffix, so joining with ", " over a, b, c gives "a, b, c".
     */
    public static <T> Collector<T, StringBuilder, String> joining(final CharSequence delimeter) {
        return joiningWithAffixes("", delimeter, "");
    }
    
    public static <T> Collector<T, StringBuilder, String> joiningWithAffixes(final CharSequence prefix, 
                                                                             final CharSequence delimeter, 
                                                                             final CharSequence suffix) {
        return new JoiningCollector(prefix, delimeter, suffix);
    }
    
    /**
     * Gathers elements into an ArrayList in the order they are traversed and returns that same
     * list.
     */
    public static <T, R> Collector<T, List<R>, List<R>> toList() {
        return new ToListCollector();
    }
}
