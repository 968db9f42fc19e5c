/*
 * Applies each value of an integer animation as the ticker bar's vertical translation, so the bar
 * slides with the animation.
 */
package io.ilauncher.noty;

import iandroid.animation.IntAnimator;
import iandroid.animation.UpdateListener;

class TickerTranslationListener implements UpdateListener {

	final NotyService service;
	final TickerBar tickerBar;

	TickerTranslationListener(NotyService service, TickerBar tickerBar) {
		this.service = service;
		this.tickerBar = tickerBar;
	}

	@Override
	public void onUpdate(IntAnimator animator) {
		tickerBar.setTranslationYCompat(animator.getValue());
	}
}
