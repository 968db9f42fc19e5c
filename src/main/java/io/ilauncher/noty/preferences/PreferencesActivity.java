/*
 * Opens the preferences screen by pushing a PreferencesFragment as the first fragment.
 */
package io.ilauncher.noty.preferences;

import android.os.Bundle;

import iandroid.stack.FragmentStackActivity;

public class PreferencesActivity extends FragmentStackActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pushFragment(new PreferencesFragment());
	}
}
