package io.ilauncher.noty;

import iandroid.anim.NumberAnimator;
import iandroid.anim.UpdateListener;

/**
 * Each animated value becomes the centre bound, as in the offset listener.
 */
class ServiceScrollListener implements UpdateListener {

	final NotyService service;

	ServiceScrollListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onUpdate(NumberAnimator animator) {
		service.setCenterBound(animator.getValue());
	}
}
