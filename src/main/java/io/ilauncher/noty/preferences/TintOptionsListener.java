/*
 * Handles a choice from one app's tint options dialog. The item index opens the color picker,
 * starts the image picker for color extraction, or removes the app, matching the item order built
 * in showTintOptions; any other index does nothing.
 */
package io.ilauncher.noty.preferences;

import android.content.DialogInterface;

class TintOptionsListener implements DialogInterface.OnClickListener {
    private final TintFragment fragment;
    private final AppInfo app;

    TintOptionsListener(TintFragment fragment, AppInfo app) {
        this.fragment = fragment;
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0: // Pick a Color
                fragment.showColorPicker(app);
                break;
            case 1: // Extract color from screenshot
                fragment.pickImageFor(app);
                break;
            case 2: // Remove
                fragment.removeApp(app);
                break;
        }
    }
}
