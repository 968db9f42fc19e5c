/*
 * Keeps the scroll container's vertical position across view recreation. onDestroyView records
 * scrollY, and onViewCreated posts a runnable that scrolls back; the first view restores to the
 * saved default of 0.
 */
package iandroid.stack;

import android.os.Bundle;
import android.view.View;

import app.resources.IdRes;

public class ScrollRestoreFragment extends BaseStackFragment {

	View scrollContainer;
	int savedScrollY;

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		scrollContainer = rootView.findViewById(IdRes.preference_scroll_container);
		// Posting runs the scroll on a later main-loop pass rather than during view creation.
		if (scrollContainer != null)
			scrollContainer.post(new ScrollRestoreRunnable(this));
	}

	@Override
	public void onDestroyView() {
		if (scrollContainer != null) {
			savedScrollY = scrollContainer.getScrollY();
			// Dropping the reference keeps the fragment from holding the destroyed view.
			scrollContainer = null;
		}
		super.onDestroyView();
	}
}
