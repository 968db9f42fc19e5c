package iandroid.widget;

import com.c.a.a_2;
import com.c.a.c_2;

/**
 * Clears the animating flag and the animator reference together.
 */
class ResetEndListener extends c_2 {
	final Switch switchView;
	ResetEndListener(Switch switchView) {
		this.switchView = switchView;
	}
	@Override
	public void b(a_2 animator) {
		switchView.animating = false;
		switchView.animator = null;
	}
}
