/*
 * Ends an animation by asking the service to hide the notification center, passing the stored
 * action on to hideNotificationCenter.
 */
package io.ilauncher.noty;

class AnimationEndRunner extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final NotyService service;
	final Runnable action;

	AnimationEndRunner(NotyService service, Runnable action) {
		this.service = service;
		this.action = action;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		// Compared first, so a newer animator already stored in currentAnimator is not cleared.
		if (service.currentAnimator == animation) {
			service.currentAnimator = null;
		}
		service.hideNotificationCenter(action);
	}
}
