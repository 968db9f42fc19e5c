/*
 * Callback a ClearButton fires on its first tap, before any clearing.
 */
package iandroid.widget;

/**
 * Called when a ClearButton expands to its clear state on the first tap.
 */
public interface ClearButtonListener {
	void onClear(ClearButton button);
}
