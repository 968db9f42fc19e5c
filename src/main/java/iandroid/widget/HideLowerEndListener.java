/*
 * Animator end callback that Switch adds to its fade toward checked. It reads lowerView through
 * the switch when the animation ends, not when it is created.
 */
package iandroid.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Hides lowerView with INVISIBLE, which keeps its layout space.
 */
class HideLowerEndListener extends AnimatorListenerAdapter {
	final Switch switchView;
	HideLowerEndListener(Switch switchView) {
		this.switchView = switchView;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		switchView.lowerView.setVisibility(View.INVISIBLE);
	}
}
