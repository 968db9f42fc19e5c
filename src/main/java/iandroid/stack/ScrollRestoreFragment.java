package iandroid.stack;

import android.os.Bundle;
import android.view.View;

import app.resources.IdRes;

public class ScrollRestoreFragment extends BaseStackFragment {

	View scrollContainer;
	int savedScrollY;

	@Override
	public void a(View rootView, Bundle savedInstanceState) {
		super.a(rootView, savedInstanceState);
		scrollContainer = rootView.findViewById(IdRes.preference_scroll_container);
		if (scrollContainer != null)
			scrollContainer.post(new ScrollRestoreRunnable(this));
	}

	@Override
	public void n() {
		if (scrollContainer != null) {
			// Saves the offset before dropping the view reference, so the next setup restores it.
			savedScrollY = scrollContainer.getScrollY();
			scrollContainer = null;
		}
		super.n();
	}
}
