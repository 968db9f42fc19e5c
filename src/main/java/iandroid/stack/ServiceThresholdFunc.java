/*
 * Filter for LifecycleService.observeAtLeast: it passes a stage number only when it is at least
 * the threshold, e.g. 2 passes for a threshold of 1.
 */
package iandroid.stack;

final class ServiceThresholdFunc implements rx.functions.Func1 {

    private final int threshold;

    private ServiceThresholdFunc(int threshold){
        this.threshold = threshold;
    }

    public static rx.functions.Func1 forThreshold(int value){
        return new ServiceThresholdFunc(value);
    }

    @Override
    public Object call(Object o) {
        return LifecycleService.isAtLeast(threshold, (Integer)o);
    }
}
