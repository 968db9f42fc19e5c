/*
 * Adds an int factory, a typed getter and a listener adapter to ValueAnimator, so callers deal
 * only with ints and IntAnimator.
 */
package iandroid.animation;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * A NineOldAndroids ValueAnimator over ints whose update listeners get the animator itself.
 */
public class IntAnimator extends ValueAnimator {

	public static IntAnimator create(int from, int to) {
		IntAnimator animator = new IntAnimator();
		animator.setIntValues(from, to);
		return animator;
	}

	/**
	 * The current animated value.
	 */
	public int getValue() {
		// The cast holds because create sets int values; an instance whose values were set some
		// other way would throw ClassCastException here.
		return (Integer) getAnimatedValue();
	}

	public void addUpdateListener(final UpdateListener listener) {
		addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The framework's animation argument is ignored and this instance is passed on
				// instead, which lets the listener call getValue directly.
				listener.onUpdate(IntAnimator.this);
			}
		});
	}
}
