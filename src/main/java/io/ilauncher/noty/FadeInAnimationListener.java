/*
 * After the fade animation ends, hides the notification center and restores its alpha to fully
 * opaque, so the next showing starts visible.
 */
package io.ilauncher.noty;

class FadeInAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final NotyService service;

	FadeInAnimationListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		service.hideNotificationCenter(null);
		com.nineoldandroids.view.ViewHelper.setAlpha(service.notificationCenter, 1f);
	}
}
