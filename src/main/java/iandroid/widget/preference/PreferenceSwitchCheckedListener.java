/*
 * Handles a toggle of a PreferenceSwitch's inner switch by saving the new state under the owner's
 * key and then passing the PreferenceSwitch itself, not the inner switch, to the owner's listener.
 */
package iandroid.widget.preference;

import android.text.TextUtils;

import iandroid.widget.OnSwitchCheckedListener;
import iandroid.widget.Switch;

/**
 * Stores each change of the switch under the owner's key, then tells the owner's listener.
 */
final class PreferenceSwitchCheckedListener implements OnSwitchCheckedListener {
    final PreferenceSwitch owner;

    PreferenceSwitchCheckedListener(PreferenceSwitch owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(Switch s, boolean checked) {
        // With an empty or null key nothing is stored, but the listener is still told of the
        // change.
        if(!TextUtils.isEmpty(owner.key)) {
            owner.preferenceStore.putBoolean(owner.key, checked);
        }
        if(owner.listener != null) {
            owner.listener.onCheckedChanged(owner, checked);
        }
    }
}
