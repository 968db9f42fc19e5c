/*
 * Click handler for an app row that asks the row holder's fragment to show the color choice for
 * that row's entry.
 */
package io.ilauncher.noty.preferences;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final AppListAppViewHolder holder;
    final AppEntry item;

    ItemClickListener(AppListAppViewHolder holder, AppEntry item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.owner.showColorChoice(item);
    }
}
