/*
 * Drives a swipe-to-reveal on SwipeLeftLayout: only child 1 can be dragged, horizontally, over a
 * range set by child 0's width. Moves accumulate into swipeOffset, releases settle fully open or
 * back to 0, and the parent is barred from intercepting while a drag or settle runs.
 */
package iandroid.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class SwipeDragCallback extends ViewDragHelper.Callback {
	final SwipeLeftLayout layout;
	SwipeDragCallback(SwipeLeftLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		return layout.getChildAt(1) == child;
	}
	@Override
	public void onViewPositionChanged(View capturedChild, int left, int top, int dx, int dy) {
		if(layout.lastLeft != left) {
			// Adds the change since the last reported left, so swipeOffset follows the child even
			// when the helper skips positions.
			layout.swipeOffset += (left - layout.lastLeft);
			layout.lastLeft = left;
			layout.invalidate();
		}
	}
	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {
		final int actionWidth = layout.getChildAt(0).getWidth();
		boolean settling;
		// Unary minus binds before the division: width 200 gives a threshold of -100, so a release
		// more than 100 pixels left opens fully.
		if (layout.swipeOffset < -actionWidth / 2) {
			settling = layout.dragHelper.settleCapturedViewAt(-actionWidth, 0);
			// The listener fires at release, before the settle has finished.
			if(layout.onSwipeListener != null) {
				layout.onSwipeListener.onSwipe(layout);
			}
		}  else {
			// Settle back to normal
			settling = layout.dragHelper.settleCapturedViewAt(0, 0);
		}
		if(settling) {
			layout.startSettling();
		}
	}
	@Override
	public int getViewHorizontalDragRange(View child) {
		return layout.getChildAt(0).getWidth();
	}
	@Override
	public int getViewVerticalDragRange(View child) {
		return 0;
	}
	@Override
	public void onViewDragStateChanged(int state) {
		ViewParent parent = layout.getParent();
		if(parent != null) {
			// The parent may intercept touches again only once the state is idle.
			parent.requestDisallowInterceptTouchEvent(state != ViewDragHelper.STATE_IDLE);
		}
	}
	@Override
	public int clampViewPositionHorizontal(View child, int left, int dx) {
		int leftBound;
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if(params instanceof ViewGroup.MarginLayoutParams) {
			leftBound = ((ViewGroup.MarginLayoutParams)params).leftMargin;
		} else {
			leftBound = 0;
		}
		
		// leftLimit is the farthest left position allowed without damping, minus child 0's width.
		final int leftLimit = -layout.getChildAt(0).getWidth();
		if(left > leftBound) {
			ViewParent parent = layout.getParent();
			if(parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		} else if(left < leftLimit) {
			// damp the drag past the full swipe width
			leftBound = layout.lastLeft - (layout.lastLeft - left) / 3;
		} else {
			leftBound = left;
		}
		// In the damped branch only a third of each step past the limit is applied: lastLeft -200
		// and left -230 return -200 - 30/3 = -210.
		return leftBound;
	}
}
