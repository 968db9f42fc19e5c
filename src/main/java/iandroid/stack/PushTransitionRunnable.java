/*
 * Created by pushFragment only when a previous fragment with a view exists; it holds the arguments
 * so the call can wait until that view's animation ends.
 */
package iandroid.stack;

import android.view.View;

/**
 * End action of the outgoing view's push animation. It hands the shade view, new fragment, fragment
 * manager and previous fragment to completePush.
 */
final class PushTransitionRunnable implements Runnable {

    private final FragmentStackActivity activity;
    private final View view;
    /**
     * The newly pushed fragment; completePush passes it to removeTransitionView, which calls
     * onPopped on it if it is a BaseStackFragment.
     */
    private final android.support.v4.app.Fragment fragment;
    private final android.support.v4.app.FragmentManager fragmentManager;
    /**
     * The fragment that was on top before the push; completePush hides it once the slide ends.
     */
    private final android.support.v4.app.Fragment previousFragment;

    private PushTransitionRunnable(
            FragmentStackActivity activity,
            View view,
            android.support.v4.app.Fragment fragment,
            android.support.v4.app.FragmentManager fragmentManager,
            android.support.v4.app.Fragment previousFragment)
    {
        this.activity = activity;
        this.view = view;
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.previousFragment = previousFragment;
    }

    public static Runnable create(
            FragmentStackActivity activity,
            View view,
            android.support.v4.app.Fragment fragment,
            android.support.v4.app.FragmentManager fragmentManager,
            android.support.v4.app.Fragment previousFragment)
    {
        return new PushTransitionRunnable(activity, view, fragment, fragmentManager, previousFragment);
    }

    @Override
    public void run() {
        activity.completePush(view, fragment, fragmentManager, previousFragment);
    }
}
