/*
 * Marks a Switch animation finished by clearing its animating flag and its animator reference when
 * the animation ends.
 */
package iandroid.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ResetEndListener extends AnimatorListenerAdapter {
	final Switch switchView;
	ResetEndListener(Switch switchView) {
		this.switchView = switchView;
	}
	@Override
	public void onAnimationEnd(Animator animator) {
		switchView.animating = false;
		switchView.animator = null;
	}
}
