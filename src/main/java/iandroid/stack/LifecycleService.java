/*
 * Reports a service's lifecycle as stage 1 after onCreate and stage 2 in onDestroy through a
 * lazily created BehaviorSubject, read with observeAtLeast in the same way as LifecycleFragment.
 */
package iandroid.stack;

import android.app.Service;

public abstract class LifecycleService extends Service {

    private int lastValue = 0;
    private rx.subjects.BehaviorSubject<Integer> subject;

    @Override
    public void onCreate() {
        super.onCreate();
        emit(1);
    }

    @Override
    public void onDestroy() {
        emit(2);

        // Completing releases the observers; a later getSource creates a new subject seeded with
        // 2.
        if (subject!=null) {
            subject.onCompleted();
            subject = null;
        }

        super.onDestroy();
    }

    private rx.Observable<Integer> getSource(){
        if (subject==null){
            if (lastValue==0)
                subject = rx.subjects.BehaviorSubject.create();
            else subject = rx.subjects.BehaviorSubject.create(lastValue);
        }
        return subject;
    }

    static Boolean isAtLeast(int threshold, Integer value){
        return value>=threshold;
    }

    protected final rx.Observable<Integer> observeAtLeast(int value){
        return getSource().filter(ServiceThresholdFunc.forThreshold(value)).take(1);
    }

    private void emit(int value){
        lastValue = value;
        if (subject!=null) subject.onNext(value);
    }

}
