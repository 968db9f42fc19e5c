/*
 * OK-button handler for the color picker dialog. A null app means the default color is being
 * edited; otherwise the chosen color is applied to that app. Both paths close the dialog.
 */
package io.ilauncher.noty.preferences;

import android.view.View;

import iandroid.preference.ColorPickerDialog;

class ColorPickOkListener implements View.OnClickListener {
    final TintFragment fragment;
    final ColorPickerDialog colorDialog;
    final AppInfo app;

    ColorPickOkListener(TintFragment fragment, ColorPickerDialog colorDialog, AppInfo app) {
        this.fragment = fragment;
        this.colorDialog = colorDialog;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        int color = colorDialog.getSelectedColor();
        // The default color is saved to preferences and row 0, the header that shows its swatch,
        // is redrawn. The adapter is null once the view has been destroyed.
        if (this.app == null) {
            fragment.defaultColor = color;
            AppPreferences.getInstance().setTintDefaultColor(fragment.defaultColor);
            if (fragment.adapter != null) {
                fragment.adapter.notifyItemChanged(0);
            }
        } else {
            fragment.applyTint(this.app, color);
        }
        colorDialog.dismiss();
    }
}
