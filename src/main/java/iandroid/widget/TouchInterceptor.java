/*
 * Strategy that a FragmentContentContainer asks on each event it may intercept; true takes the
 * gesture.
 */
package iandroid.widget;

import android.view.MotionEvent;

/**
 * Decides whether a FragmentContentContainer takes a touch away from its children.
 */
public interface TouchInterceptor {
	boolean shouldInterceptTouch(MotionEvent event);
}
