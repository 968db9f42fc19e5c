/*
 * When the animation it listens to ends, clears the service's tickerAnimator reference and then
 * runs the optional follow-up action if one was given.
 */
package io.ilauncher.noty;

class AnimationEndCallback extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final NotyService service;
	final Runnable action;

	AnimationEndCallback(NotyService service, Runnable action) {
		this.service = service;
		this.action = action;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		service.tickerAnimator = null;
		if (action != null) {
			action.run();
		}
	}
}
