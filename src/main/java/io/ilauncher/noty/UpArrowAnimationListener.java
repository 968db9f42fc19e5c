/*
 * When the animation ends, sets the center knob's image to the up drawable, skipping this if the
 * knob view is null.
 */
package io.ilauncher.noty;

class UpArrowAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	final NotyService service;

	UpArrowAnimationListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		if (service.centerKnob != null) {
			service.centerKnob.setImageResource(R.drawable.up);
		}
	}
}
