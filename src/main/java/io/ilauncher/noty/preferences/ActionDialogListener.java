/*
 * Routes a choice in a list dialog for one app entry to the owning fragment: item 0 opens the
 * color picker and item 1 starts picking an image.
 */
package io.ilauncher.noty.preferences;

import android.content.DialogInterface;

class ActionDialogListener implements DialogInterface.OnClickListener {
    final AppListFragment owner;
    final AppEntry item;

    ActionDialogListener(AppListFragment owner, AppEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index, such as a dialog button constant, does nothing.
        switch (which) {
            case 0:
                owner.showColorPicker(item);
                break;
            case 1:
                owner.pickImage(item);
                break;
        }
    }
}
