/*
 * Animation listener attached by animateView. When an animation ends, it removes the view from the
 * activity's animatingViews so clearAnimations no longer resets it, then runs the optional end
 * action.
 */
package iandroid.stack;

import android.view.View;
import android.view.animation.Animation;

class RemoveAnimationListener implements Animation.AnimationListener {

    final FragmentStackActivity activity;
    final View view;
    final Runnable endAction;

    RemoveAnimationListener(FragmentStackActivity activity, View view, Runnable endAction){
        this.activity = activity;
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animatingViews.remove(view);
        // A null end action means the animation has no follow-up step.
        if (endAction != null)
            endAction.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
