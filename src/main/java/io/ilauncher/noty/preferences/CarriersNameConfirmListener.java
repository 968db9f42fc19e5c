/*
 * Handles the positive button of the carriers name dialog: it saves the entered name, then hides
 * the soft keyboard.
 */
package io.ilauncher.noty.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CarriersNameConfirmListener implements DialogInterface.OnClickListener {

    final EditText text;
    final StatusBarFragment fragment;

    CarriersNameConfirmListener(StatusBarFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saving is skipped too when the fragment is detached, so a tap after detaching is lost.
        if (fragment.isAdded()) {
            // Example: "  Home  " is stored as "Home". A value of "   " trims to empty and becomes
            // null, and setCustomizedCarriersName then removes the key so no custom name stays
            // stored.
            String value = text.getText().toString().trim();
            if (value.length() == 0) {
                value = null;
            }

            AppPreferences.getInstance()
                    .setCustomizedCarriersName(value);

            final InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
        }
    }
}
