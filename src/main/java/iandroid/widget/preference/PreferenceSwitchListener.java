/*
 * Implemented by code that reacts when a PreferenceSwitch is toggled.
 */
package iandroid.widget.preference;

/**
 * Receives the PreferenceSwitch and its new checked state, after the value is stored.
 */
public interface PreferenceSwitchListener {
    void onCheckedChanged(PreferenceSwitch view, boolean checked);
}
