/*
 * Ends a Switch check animation: clears its checkAnimator, then starts another animation if the
 * switch's checked state no longer matches the one just animated to.
 */
package iandroid.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class CheckedEndListener extends AnimatorListenerAdapter {
	final Switch switchView;
	final boolean checked;
	CheckedEndListener(Switch switchView, boolean checked) {
		this.switchView = switchView;
		this.checked = checked;
	}
	@Override
	public void onAnimationEnd(Animator animator) {
		switchView.checkAnimator = null;
		if(this.checked != switchView.checked) {
			switchView.animateToCheckedState();
		}
	}
}
