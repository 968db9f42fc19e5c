package io.ilauncher.noty;

/**
 * Clears currentAnimator only if it is still this animation, then dismisses the centre with the
 * action.
 */
class AnimationEndRunner extends com.c.a.c_2 {

	final NotyService service;
	final Runnable action;

	AnimationEndRunner(NotyService service, Runnable action) {
		this.service = service;
		this.action = action;
	}

	@Override
	public void b(com.c.a.a_2 animation) {
		if (service.currentAnimator == animation) {
			service.currentAnimator = null;
		}
		service.dismissCenter(action);
	}
}
