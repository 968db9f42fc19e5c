package iandroid.stack;

/**
 * Compares the stage with the bound threshold through LifecycleFragment.isAtLeast; a null input
 * throws on unboxing.
 */
final class ThresholdFunc implements rx.b.f {

    private final int threshold;

    private ThresholdFunc(int threshold){
        this.threshold = threshold;
    }

    public static rx.b.f forThreshold(int value){
        return new ThresholdFunc(value);
    }

    @Override
    public Object a(Object o) {
        return LifecycleFragment.isAtLeast(threshold, (Integer)o);
    }
}
