package io.ilauncher.noty;

/**
 * Resets the panel before passing the centre view and 1f on.
 */
class FadeInAnimationListener extends com.c.a.c_2 {

	final NotyService service;

	FadeInAnimationListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void b(com.c.a.a_2 animation) {
		service.resetPanel(null);
		com.c.c.a_2.a(service.notificationCenter, 1f);
	}
}
