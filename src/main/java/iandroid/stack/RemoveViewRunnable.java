/*
 * Deferred call to removeTransitionView that completePush posts to the container below Jelly Bean
 * and runs directly otherwise; it removes the shade view and gives the fragment its onPopped hook.
 */
package iandroid.stack;

import android.view.View;

final class RemoveViewRunnable implements Runnable {

    private final FragmentStackActivity activity;
    private final View view;
    private final android.support.v4.app.Fragment fragment;

    private RemoveViewRunnable(FragmentStackActivity activity, View view, android.support.v4.app.Fragment fragment){
        this.activity = activity;
        this.view = view;
        this.fragment = fragment;
    }

    public static Runnable create(FragmentStackActivity activity, View view, android.support.v4.app.Fragment fragment){
        return new RemoveViewRunnable(activity, view, fragment);
    }

    @Override
    public void run() {
        activity.removeTransitionView(view, fragment);
    }
}
