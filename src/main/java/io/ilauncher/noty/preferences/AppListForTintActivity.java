/*
 * Hosts an AppListFragment as the first fragment on the stack.
 */
package io.ilauncher.noty.preferences;

import android.os.Bundle;

import io.ilauncher.noty.R;

import iandroid.stack.FragmentStackActivity;

public class AppListForTintActivity extends FragmentStackActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pushFragment(new AppListFragment());
	}

	@Override public void finish() {
		super.finish();
		// Must follow super.finish() so that the stay/slide-down pair applies to this exit.
		overridePendingTransition(R.anim.i_fragment_slide_stay,
                R.anim.i_fragment_slide_down);
	}
}
