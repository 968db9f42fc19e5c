/*
 * Animator end callback that Switch adds to its fade toward unchecked, hiding the on-track once
 * its alpha has gone to zero.
 */
package iandroid.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Hides upperView with INVISIBLE, which keeps its layout space.
 */
class HideUpperEndListener extends AnimatorListenerAdapter {
	final Switch switchView;
	HideUpperEndListener(Switch switchView) {
		this.switchView = switchView;
	}
	@Override
	public void onAnimationEnd(Animator animator) {
		switchView.upperView.setVisibility(View.INVISIBLE);
	}
}
