/*
 * A ViewPager with one flag that gates both of its touch entry points. setTouchEnabled can be
 * called at any time and applies from the next event.
 */
package iandroid.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by touch can be switched off; the pages still get their touches.
 */
public class TouchControllableViewPager extends ViewPager {
	private boolean touchEnabled = true;

	public TouchControllableViewPager(Context context) {
		super(context);
	}

	public TouchControllableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, super is never called, so the pager's own drag tracking receives no
		// events from here.
		return touchEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchEnabled && super.onTouchEvent(ev);
	}
}
