/*
 * Animation listener for the back clamp's fade-out in transitionTitle; when the fade ends it hides
 * the whole back button, which happens when a pop returns to the base entry.
 */
package iandroid.stack;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final FragmentStackActivity activity;

    HideAnimationListener(FragmentStackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.backButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
