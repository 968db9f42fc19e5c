package io.ilauncher.noty;

/**
 * Always forgets the ticker animator, then runs the action if one was given.
 */
class AnimationEndCallback extends com.c.a.c_2 {

	final NotyService service;
	final Runnable action;

	AnimationEndCallback(NotyService service, Runnable action) {
		this.service = service;
		this.action = action;
	}

	@Override
	public void b(com.c.a.a_2 animation) {
		service.tickerAnimator = null;
		if (action != null) {
			action.run();
		}
	}
}
