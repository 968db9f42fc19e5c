/*
 * Passes each new value of an integer animation to the service's setCenterBound, so the bound
 * follows the animation.
 */
package io.ilauncher.noty;

import iandroid.animation.IntAnimator;
import iandroid.animation.UpdateListener;

class ServiceOffsetListener implements UpdateListener {

	final NotyService service;

	ServiceOffsetListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onUpdate(IntAnimator animator) {
		service.setCenterBound(animator.getValue());
	}
}
