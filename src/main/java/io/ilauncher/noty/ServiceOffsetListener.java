package io.ilauncher.noty;

import iandroid.anim.NumberAnimator;
import iandroid.anim.UpdateListener;

/**
 * Feeds each animated value into setCenterBound.
 */
class ServiceOffsetListener implements UpdateListener {

	final NotyService service;

	ServiceOffsetListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onUpdate(NumberAnimator animator) {
		service.setCenterBound(animator.getValue());
	}
}
