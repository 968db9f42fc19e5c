package io.ilauncher.noty.preferences;

import android.view.View;

/**
 * Opens the color choice for the entry that was bound when this listener was made.
 */
class ItemClickListener implements View.OnClickListener {
    final AppViewHolder2 owner;
    final AppEntry item;

    ItemClickListener(AppViewHolder2 owner, AppEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.owner3.showColorChoice(item);
    }
}
