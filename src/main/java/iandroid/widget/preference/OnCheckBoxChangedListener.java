/*
 * Receives a PreferenceCheckBox whose checked state actually changed, and the new state.
 */
package iandroid.widget.preference;

public interface OnCheckBoxChangedListener {
    void onCheckedChanged(PreferenceCheckBox view, boolean checked);
}
