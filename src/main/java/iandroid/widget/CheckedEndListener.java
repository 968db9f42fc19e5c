package iandroid.widget;

import com.c.a.a_2;
import com.c.a.c_2;

/**
 * If checked changed during the animation, animates again toward the current state.
 */
class CheckedEndListener extends c_2 {
	final Switch switchView;
	final boolean checked;
	CheckedEndListener(Switch switchView, boolean checked) {
		this.switchView = switchView;
		this.checked = checked;
	}
	@Override
	public void b(a_2 animator) {
		// Cleared before animateToCheckedState is called.
		switchView.checkAnimator = null;
		if(this.checked != switchView.checked) {
			switchView.animateToCheckedState();
		}
	}
}
