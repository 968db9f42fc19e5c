/*
 * Handles the negative button of the carriers name dialog. It saves nothing and only hides the
 * soft keyboard opened for the dialog's EditText.
 */
package io.ilauncher.noty.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CarriersNameCancelListener implements DialogInterface.OnClickListener {

    final EditText text;
    final StatusBarFragment fragment;

    CarriersNameCancelListener(StatusBarFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment may have been detached while the dialog was open; getActivity would then be
        // null, so nothing is done.
        if (fragment.isAdded()) {
            final InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
        }
    }
}
