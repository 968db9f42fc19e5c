package io.ilauncher.noty;

/**
 * Switches the knob to the up arrow. The knob may be null.
 */
class UpArrowAnimationListener extends com.c.a.c_2 {

	final NotyService service;

	UpArrowAnimationListener(NotyService service) {
		this.service = service;
	}

	@Override
	public void b(com.c.a.a_2 animation) {
		if (service.centerKnob != null) {
			service.centerKnob.setImageResource(R.drawable.up);
		}
	}
}
