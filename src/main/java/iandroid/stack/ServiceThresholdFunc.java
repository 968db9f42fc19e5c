package iandroid.stack;

/**
 * Compares the stage with the bound threshold through LifecycleService.isAtLeast; a null input
 * throws on unboxing.
 */
final class ServiceThresholdFunc implements rx.b.f {

    private final int threshold;

    private ServiceThresholdFunc(int threshold){
        this.threshold = threshold;
    }

    public static rx.b.f forThreshold(int value){
        return new ServiceThresholdFunc(value);
    }

    @Override
    public Object a(Object o) {
        return LifecycleService.isAtLeast(threshold, (Integer)o);
    }
}
