package stream;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import common.stream.function.BiConsumer;
import common.stream.function.Consumer;
import common.stream.function.Function;
import common.stream.function.Predicate;

/**
 * Push-based stream: subclasses implement traverse, and an early exit is signalled by
 * StopException, which forEach catches.
 */
public abstract class Stream<T> {
    
    public Stream<T> filter(final Predicate<T> predicate) {
        return new FilterStream<>(this, this, predicate);
    }
    
    public <R> Stream<R> map(final Function<T, R> function) {
        return new MapStream<>(this, this, function);
    }
    
    public <R> Stream<R> flatMap(final Function<T, Stream<R>> function) {
        return new FlatMapStream<>(this, this, function);
    }
    
    /**
     * Throws NoSuchElementException when nothing matched. A matched null is still returned,
     * because found is checked rather than the value.
     */
    private T findFirstInternal(final Predicate<T> predicate, final boolean shouldStop) {
        final ResultHolder<T> resultHolder = new ResultHolder<>();
    
        this.forEach(FirstMatchConsumer.of(predicate, resultHolder, shouldStop));
    
        if (!resultHolder.found) {
            throw new NoSuchElementException();
        }
        return resultHolder.value;
    }

    /**
     * A null predicate matches every element. Without shouldStop each later match overwrites the
     * value, so the last match wins.
     */
    static void storeIfMatch(final Predicate predicate,
            final ResultHolder resultHolder, final boolean shouldStop, final Object element) {
        // If the predicate is null or matches
        if (predicate == null || predicate.test(element)) {
            // Set the holder to found and store the element value
            resultHolder.found = true;
            resultHolder.value = element;
            
            // If we should stop on the first match, terminate the stream processing
            if (shouldStop) {
                // Unwinds out of traverse; forEach swallows it.
                StopException.stop();
            }
        }
    }
    
    
    private T findFirstOrDefaultInternal(final Predicate<T> predicate, 
            final boolean shouldStop, final T orElse) {
        // Create a holder object to store the found value
        final ResultHolder<T> resultHolder = new ResultHolder<>();

        // Iterate over each element in the stream
        this.forEach(FirstMatchOrDefaultConsumer.of(predicate, resultHolder, shouldStop));
    
        // If a result was found, return it; otherwise, return the orElse value
        return resultHolder.found ? resultHolder.value : orElse;
    }

    static void storeIfMatchOrDefault(final Predicate predicate,
            final ResultHolder resultHolder, final boolean shouldStop,
            final Object element) {
        // If the predicate is null or matches
        if (predicate == null || predicate.test(element)) {
            // Set the holder to found and store the element value
            resultHolder.found = true;
            resultHolder.value = element;

            // If we should stop on the first match, terminate the stream processing
            if (shouldStop) {
                StopException.stop();
            }
        }
    }
    
    public T find(final Predicate<T> predicate) {
        return findFirstInternal(predicate, true);
    }
    
    public T findOr(final Predicate<T> predicate, final T orElse) {
        return findFirstOrDefaultInternal(predicate, true, orElse);
    }
    
    public boolean anyMatch(final Predicate<T> predicate) {
        boolean anyMatch = false;
        try {
            // find signals no match by throwing NoSuchElementException, which is turned into false
            // here.
            find(predicate);
            anyMatch = true;
        } catch (final NoSuchElementException nse) {
            //nothing
        }
        return anyMatch;
    }
        
    /**
     * Executes the given consumer for each element in the stream. If an
     * exception is thrown by the consumer, or an exception is thrown by the
     * stream, the exception is propagated out of this method.
     * 
     * @param consumer the consumer to execute
     */
    public void forEach(final Consumer<T> consumer) {
        try {
            // StopException only ends traversal early, so it is swallowed rather than reported.
            this.traverse(consumer);
        } catch (final StopException s) {
            //nothing
        }
    }
    
    @SafeVarargs
    public static <T> Stream<T> concat(final Stream<T>... streams) {
        // The streams are traversed one after another, in argument order.
        return new ConcatStream(streams);
    }
    
    public <A> A[] toArray(final Class<A> cls) {
        // Collects first because the element count is unknown until traversal ends. The array is
        // then sized exactly.
        final List<T> list = collect(Collectors.toList());
        return list.toArray((A[])(Array.newInstance(cls, list.size())));
    }
    
    public List<T> toList() {
        final ArrayList<T> resultList = new ArrayList<>();
        // Unlike collect, this fills the ArrayList directly without going through a Collector.
        this.forEach(ListCollectConsumer.of(resultList));
        return resultList;
    }
    
    static void addToList(final ArrayList resultList, final Object value) {
        resultList.add(value);
    }
    
    public <A, R> R collect(final Collector<T, A, R> collector) {
        // Creates one container per call. The supplier, every accumulate step and then the
        // finisher run in that order.
        final A container = collector.supplier().get();

        this.forEach(AccumulatingConsumer.of(collector.accumulator(), container));

        return collector.finisher().apply(container);
    }
    
    static void accept(final BiConsumer consumer, final Object container,
            final Object element) {
        consumer.accept(container, element);
    }
    
    public static <T> Stream<T> of(final T t) {
        return new SingletonStream<>(t);
    }
    
    @SafeVarargs
    public static <T> Stream<T> ofArray(final T... array) {
        return new ArrayStream<>(array);
    }
    
    public static <T> Stream<T> ofList(final List<T> list) {
        return new ListStream<>(list);
    }
    
    public static <T> Stream<T> ofIterable(final Iterable<T> iterable) {
        return new IterableStream<>(iterable);
    }
    
    public static IntStream ofInts(final int... array) {
        return new IntArrayStream(array);
    }
    
    /**
     * For example, range(0, 3) gives 0, 1, 2.
     */
    public static IntStream range(final int start, final int end) {
        return rangeWithStep(start, end, 1);
    }

    /**
     * Creates an IntStream that generates a sequence of integers from start to end with a given step.
     *
     * @param start The starting value (inclusive).
     * @param end   The ending value (exclusive).
     * @param step  The step value between consecutive integers.
     * @return An IntStream producing integers from start to end with the given step.
     */
    public static IntStream rangeWithStep(final int start, final int end, final int step) {
        // A zero step would never reach end, so it is rejected up front.
        if (step == 0) {
            throw new IllegalArgumentException("step should not be zero");
        }
        return new RangeIntStream(step, start, end);
    }
    
    protected abstract void traverse(final Consumer<T> e);
}
