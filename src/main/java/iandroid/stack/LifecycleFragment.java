package iandroid.stack;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Each overridden callback emits a fixed stage number from 1 to 10, so subclasses can wait until a
 * stage is reached.
 */
public class LifecycleFragment extends android.support.v4.b.u {

    private int lastValue = 0;
    private rx.f.a_2<Integer> subject;

    @Override
    public void a(Context context) {
        super.a(context);
        emit(1);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        emit(2);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        emit(3);
    }

    @Override
    public void j() {
        super.j();
        emit(4);
    }

    @Override
    public void k() {
        super.k();
        emit(5);
    }

    @Override
    public void l() {
        super.l();
        emit(6);
    }

    @Override
    public void m() {
        super.m();
        emit(7);
    }

    @Override
    public void n() {
        super.n();
        emit(8);
    }

    @Override
    public void o() {
        // Emitted before the base call, unlike the earlier stages.
        emit(9);
        super.o();
    }

    @Override
    public void q() {
        // The last stage goes to observers before the subject is released.
        emit(10);

        // Once released, a later getSource builds a new source instead of reusing this one.
        if (subject!=null) {
            subject.c();
            subject = null;
        }

        super.q();
    }

    /**
     * Stage 0 means nothing has been emitted yet, so the subject starts without a seed. Stage 10
     * is final, so a source built from 10 is returned and no subject is kept.
     */
    private rx.c_2<Integer> getSource(){
        if (subject==null){
            if (lastValue==0)
                subject = rx.f.a_2.e();
            else if (lastValue==10)
                return rx.c_2.a(10);
            else subject = rx.f.a_2.d(lastValue);
        }
        return subject;
    }

    static Boolean isAtLeast(int threshold, Integer value){
        return value>=threshold;
    }

    /**
     * Filters stages through ThresholdFunc; for example, observeAtLeast(3) lets stages 3 through
     * 10 pass.
     */
    protected final rx.c_2<Integer> observeAtLeast(int value){
        return getSource().c(ThresholdFunc.forThreshold(value)).b(1);
    }

    /**
     * Without a subject the stage is only remembered, and getSource later seeds a subject with it.
     */
    private void emit(int value){
        if (subject!=null) subject.a_(value);
        else lastValue = value;
    }

}
