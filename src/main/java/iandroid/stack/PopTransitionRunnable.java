/*
 * End action of the front view's slide-out in pop. It passes the shade view and the popped
 * fragment to finishPop, which ends the lock, removes the shade and removes the fragment.
 */
package iandroid.stack;

import android.view.View;

final class PopTransitionRunnable implements Runnable {

    private final FragmentStackActivity activity;
    private final View view;
    private final android.support.v4.app.Fragment fragment;

    private PopTransitionRunnable(
            FragmentStackActivity activity,
            View view,
            android.support.v4.app.Fragment fragment)
    {
        this.activity = activity;
        this.view = view;
        this.fragment = fragment;
    }

    public static Runnable create(
            FragmentStackActivity activity,
            View view,
            android.support.v4.app.Fragment fragment)
    {
        return new PopTransitionRunnable(activity, view, fragment);
    }

    @Override
    public void run() {
        activity.finishPop(view, fragment);
    }
}
