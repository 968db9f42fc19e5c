/*
 * Publishes the fragment's lifecycle as stage numbers, from 1 for attach up to 10 for detach,
 * through an RxJava BehaviorSubject created only when someone first observes. Each callback
 * records its stage in lastValue, so a late observer's subject starts from the current stage.
 * observeAtLeast filters for a minimum stage and takes one item.
 */
package iandroid.stack;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class LifecycleFragment extends android.support.v4.app.Fragment {

    private int lastValue = 0;
    private rx.subjects.BehaviorSubject<Integer> subject;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        emit(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emit(2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emit(3);
    }

    @Override
    public void onStart() {
        super.onStart();
        emit(4);
    }

    @Override
    public void onResume() {
        super.onResume();
        emit(5);
    }

    @Override
    public void onPause() {
        super.onPause();
        emit(6);
    }

    @Override
    public void onStop() {
        super.onStop();
        emit(7);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        emit(8);
    }

    @Override
    public void onDestroy() {
        emit(9);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        emit(10);

        // Completing the subject ends every pending observation; nulling the field sends later
        // getSource calls to the lastValue 10 branch.
        if (subject!=null) {
            subject.onCompleted();
            subject = null;
        }

        super.onDetach();
    }

    private rx.Observable<Integer> getSource(){
        if (subject==null){
            if (lastValue==0)
                subject = rx.subjects.BehaviorSubject.create();
            else if (lastValue==10)
                return rx.Observable.just(10);
            else subject = rx.subjects.BehaviorSubject.create(lastValue);
        }
        return subject;
    }

    static Boolean isAtLeast(int threshold, Integer value){
        return value>=threshold;
    }

    protected final rx.Observable<Integer> observeAtLeast(int value){
        // Example: after onResume lastValue is 5, so a new subject replays 5, and
        // observeAtLeast(4) emits 5 and completes.
        return getSource().filter(ThresholdFunc.forThreshold(value)).take(1);
    }

    /**
     * Fires once the given stage is reached, e.g. 8 (onDestroyView), so a chain can stop there
     * through takeUntil.
     */
    protected final rx.Observable<Integer> bindUntilEvent(int event){
        return observeAtLeast(event);
    }

    /**
     * The stage is always remembered, so getSource can later seed a subject with it.
     */
    private void emit(int value){
        lastValue = value;
        if (subject!=null) subject.onNext(value);
    }

}
