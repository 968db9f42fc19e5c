package iandroid.widget;

import android.view.View;

import com.c.a.a_2;
import com.c.a.c_2;

/**
 * Hides upperView with INVISIBLE, which keeps its layout space.
 */
class ShowHideEndListener extends c_2 {
	final Switch switchView;
	ShowHideEndListener(Switch switchView) {
		this.switchView = switchView;
	}
	@Override
	public void b(a_2 animator) {
		switchView.upperView.setVisibility(View.INVISIBLE);
	}
}
