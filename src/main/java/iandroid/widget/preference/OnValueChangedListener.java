/*
 * Callback interface that a PreferenceCheckBox notifies with its new string value.
 */
package iandroid.widget.preference;

/**
 * Called from setValue only when the check box's value actually changes.
 */
public interface OnValueChangedListener {
    void onValueChanged(PreferenceCheckBox checkbox, String value);
}
