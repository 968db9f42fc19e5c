/*
 * Forwards every value of an integer animation to the service's setCenterBound, the same work
 * ServiceOffsetListener does.
 */
package io.ilauncher.noty;

import iandroid.animation.IntAnimator;
import iandroid.animation.UpdateListener;

class ServiceScrollListener implements UpdateListener {

	final NotyService service;

	ServiceScrollListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onUpdate(IntAnimator animator) {
		service.setCenterBound(animator.getValue());
	}
}
