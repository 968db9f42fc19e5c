/*
 * When the animation ends, clears currentAnimator only if it still refers to this animation, then
 * tells the service the center has opened.
 */
package io.ilauncher.noty;

class ResetAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final NotyService service;

	ResetAnimationListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		if (service.currentAnimator == animation) {
			service.currentAnimator = null;
		}
		service.onCenterOpened();
	}
}
