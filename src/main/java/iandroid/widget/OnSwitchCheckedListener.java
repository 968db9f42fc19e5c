/*
 * Receives a Switch and its new checked state.
 */
package iandroid.widget;

public interface OnSwitchCheckedListener {
	void onCheckedChanged(Switch s, boolean checked);
}
