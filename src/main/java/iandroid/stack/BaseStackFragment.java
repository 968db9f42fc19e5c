package iandroid.stack;

public class BaseStackFragment extends LifecycleFragment{

    /**
     * Returns null when getActivity() gives null; otherwise the host must be a FragmentStackActivity, or the
     * cast throws.
     */
    public FragmentStackActivity getStackActivity() {

        FragmentStackActivity result;

        android.support.v4.app.FragmentActivity activity = getActivity();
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
