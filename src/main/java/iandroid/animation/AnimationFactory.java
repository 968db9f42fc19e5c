/*
 * Static helper that builds NineOldAndroids animators without starting them; the class itself
 * cannot be instantiated.
 */
package iandroid.animation;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public final class AnimationFactory {

	private AnimationFactory() {
	}

	/**
	 * Animates the named float property of target (e.g. "alpha") from from to to. The animator is
	 * not started.
	 */
	public static Animator fade(View target, String property, float from, float to) {
		// ObjectAnimator finds the property by name through reflection on target, so target needs
		// a matching setter such as setAlpha for "alpha".
		return ObjectAnimator.ofFloat(target, property, from, to);
	}
}
