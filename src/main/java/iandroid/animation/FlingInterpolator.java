/*
 * Turns animation progress into the fraction of a fling's distance covered, using the
 * constant-acceleration formula on the stored velocities.
 */
package iandroid.animation;

import android.view.animation.Interpolator;

/**
 * Motion under constant acceleration from startVelocity to endVelocity, covering distance in
 * duration (velocities in units of distance per unit of duration). The fraction at time t is the
 * distance travelled by then over the whole distance.
 */
public class FlingInterpolator implements Interpolator {

	private final float startVelocity;
	private final float endVelocity;
	private final float distance;
	private final float duration;

	public FlingInterpolator(float startVelocity, float endVelocity, float distance, float duration) {
		this.startVelocity = startVelocity;
		this.endVelocity = endVelocity;
		this.distance = distance;
		this.duration = duration;
	}

	@Override
	public float getInterpolation(float input) {
		float t = input * duration;
		// duration must be non-zero; with float division a zero gives Infinity or NaN, and so does
		// a zero distance below.
		float acceleration = (endVelocity - startVelocity) / duration;
		// Example: startVelocity 2, endVelocity 0, distance 1, duration 1 give acceleration -2;
		// input 0.5 gives t 0.5 and (1 - 0.25) / 1 = 0.75. The fraction reaches exactly 1 at input
		// 1 only when distance equals (startVelocity + endVelocity) / 2 * duration.
		return (startVelocity * t + 0.5f * acceleration * t * t) / distance;
	}
}
