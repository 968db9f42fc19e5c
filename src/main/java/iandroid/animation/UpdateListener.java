/*
 * Typed per-frame callback; IntAnimator.addUpdateListener wraps it in a NineOldAndroids listener.
 */
package iandroid.animation;

/**
 * Called on every frame of an IntAnimator.
 */
public interface UpdateListener {

	void onUpdate(IntAnimator animator);
}
