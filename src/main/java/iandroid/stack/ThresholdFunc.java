/*
 * Filter for LifecycleFragment.observeAtLeast: true once a stage number reaches the threshold,
 * e.g. 5 passes for a threshold of 4.
 */
package iandroid.stack;

final class ThresholdFunc implements rx.functions.Func1 {

    private final int threshold;

    private ThresholdFunc(int threshold){
        this.threshold = threshold;
    }

    public static rx.functions.Func1 forThreshold(int value){
        return new ThresholdFunc(value);
    }

    @Override
    public Object call(Object o) {
        return LifecycleFragment.isAtLeast(threshold, (Integer)o);
    }
}
