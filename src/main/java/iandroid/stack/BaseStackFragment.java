package iandroid.stack;

public class BaseStackFragment extends LifecycleFragment{

    /**
     * Returns null when a() gives null; otherwise the host must be a FragmentStackActivity, or the
     * cast throws.
     */
    public FragmentStackActivity getStackActivity() {

        FragmentStackActivity result;

        android.support.v4.b.x activity = a();
        if (activity!=null)
            result = (FragmentStackActivity)activity;
        else
            result = null;

        return result;
    }

    /**
     * Called by FragmentStackActivity.removeTransitionView once the transition view has been
     * removed.
     */
    protected void onPopped(){}
}
