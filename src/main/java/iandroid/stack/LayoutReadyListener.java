/*
 * Waits for the item container's first layout, unregisters itself so it fires only once, then lets
 * the dialog build its background from the measured size.
 */
package iandroid.stack;

import android.view.ViewTreeObserver;

class LayoutReadyListener
	implements ViewTreeObserver.OnGlobalLayoutListener
{
	final PullUpDialog dialog;
	
	LayoutReadyListener( PullUpDialog dialog ) {
		this.dialog = dialog;
	}
	
	@Override
	public void onGlobalLayout() {
		dialog.itemContainer.getViewTreeObserver().removeGlobalOnLayoutListener( this );
		dialog.applyBlurredBackground();
	}
}
