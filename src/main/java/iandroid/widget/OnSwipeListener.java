/*
 * Called by SwipeDragCallback when a released drag passes half the action width.
 */
package iandroid.widget;

public interface OnSwipeListener {
	void onSwipe(SwipeLeftLayout view);
}
