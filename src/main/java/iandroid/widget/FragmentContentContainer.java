/*
 * FrameLayout whose touch interception is delegated. Each event passing down is first offered to
 * the TouchInterceptor, and a true answer makes this view take the gesture. With no interceptor
 * set, it behaves as a plain FrameLayout.
 */
package iandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the stacked fragments' views. While the interceptor says so, touches are taken from the
 * children and go to this view's OnTouchListener.
 */
public class FragmentContentContainer extends FrameLayout {
	private TouchInterceptor touchInterceptor;

	public FragmentContentContainer(Context context) {
		this(context, null);
	}

	public FragmentContentContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchInterceptor(TouchInterceptor interceptor) {
		this.touchInterceptor = interceptor;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(touchInterceptor != null && touchInterceptor.shouldInterceptTouch(ev)) {
			// Once true is returned, the children get a cancel and the rest of the gesture goes to
			// this view's own touch handling.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
