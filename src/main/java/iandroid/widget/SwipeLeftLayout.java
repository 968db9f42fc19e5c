/*
 * FrameLayout that feeds its touches to a ViewDragHelper and remembers how far the content child
 * has been moved. swipeOffset is the record kept across layouts: onLayout reapplies it, reset
 * removes it at once, and close asks the helper to slide it away. startSettling posts
 * settleRunnable, guarded by settling. The drag callback and the runnable are given this layout
 * and share its package-visible fields.
 */
package iandroid.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Row that can be dragged left to uncover an action. Child 0 is the action behind, whose width is
 * the swipe distance; child 1 is the content dragged by dragHelper (see SwipeDragCallback).
 */
public class SwipeLeftLayout extends FrameLayout {
	ViewDragHelper dragHelper;
	Runnable settleRunnable;
	/**
	 * startSettling sets it and posts only while it is false; reset clears it.
	 */
	boolean settling;
	/**
	 * Last left of child 1 reported to the drag callback.
	 */
	int lastLeft;
	/**
	 * How far child 1 is from its laid-out place; negative when swiped left.
	 */
	int swipeOffset;
	OnSwipeListener onSwipeListener;
	private boolean swipeEnabled = true;

	public SwipeLeftLayout(Context context) {
		this(context, null);
	}

	public SwipeLeftLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
		settleRunnable = new SettleRunnable(this);
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.onSwipeListener = listener;
	}

	/**
	 * A disabled row takes no new drags; a settle already running still finishes.
	 */
	public void setSwipeEnabled(boolean enabled) {
		this.swipeEnabled = enabled;
	}

	void startSettling() {
		// Posts at most once until settling is cleared, so repeated calls do not queue more
		// runnables.
		if(!settling) {
			settling = true;
			post(settleRunnable);
		}
	}

	/**
	 * Puts the content back in place at once, without animation.
	 */
	public void reset() {
		// Stops the helper and drops a pending settle step before undoing the offset, so neither
		// moves the content afterwards.
		dragHelper.abort();
		removeCallbacks(settleRunnable);
		settling = false;
		View content = getChildAt(1);
		if(content != null && swipeOffset != 0) {
			// Shifts by the negative of the offset, e.g. an offset of -120 moves the content 120
			// px right.
			content.offsetLeftAndRight(-swipeOffset);
			lastLeft = content.getLeft();
		}
		swipeOffset = 0;
		invalidate();
	}

	/**
	 * Slides the content back in place.
	 */
	public void close() {
		View content = getChildAt(1);
		if(content != null && swipeOffset != 0
				&& dragHelper.smoothSlideViewTo(content, content.getLeft() - swipeOffset, content.getTop())) {
			startSettling();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Layout puts the content back at its place; the swipe offset is applied again.
		View content = getChildAt(1);
		if(content != null) {
			content.offsetLeftAndRight(swipeOffset);
			// Keeps lastLeft in step with the moved content.
			lastLeft = content.getLeft();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(!swipeEnabled) {
			// A disabled row lets its children keep every touch.
			return false;
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!swipeEnabled) {
			// Falls back to plain FrameLayout handling.
			return super.onTouchEvent(event);
		}
		dragHelper.processTouchEvent(event);
		// Claims every event so the helper keeps receiving the gesture after the down.
		return true;
	}
}
