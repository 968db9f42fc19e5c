package io.ilauncher.noty;

/**
 * Clears currentAnimator only if it is still this animation, so a newer animator is kept.
 */
class ResetAnimationListener extends com.c.a.c_2 {

	final NotyService service;

	ResetAnimationListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void b(com.c.a.a_2 animation) {
		if (service.currentAnimator == animation) {
			service.currentAnimator = null;
		}
		service.onCenterClosed();
	}
}
