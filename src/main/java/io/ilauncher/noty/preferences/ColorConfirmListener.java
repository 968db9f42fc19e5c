/*
 * Confirms the color chosen in a picker dialog for one app entry, stores it through the fragment,
 * then closes the dialog.
 */
package io.ilauncher.noty.preferences;

import android.view.View;

class ColorConfirmListener implements View.OnClickListener {
    final AppListFragment owner;
    final AppEntry item;
    final iandroid.preference.ColorPickerDialog dialog;

    ColorConfirmListener(AppListFragment owner, AppEntry item, iandroid.preference.ColorPickerDialog dialog) {
        this.owner = owner;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Forces the alpha byte to full opacity.
        owner.setAppColor(item, 0xFF000000 | dialog.getColor());
        dialog.dismiss();
    }
}
