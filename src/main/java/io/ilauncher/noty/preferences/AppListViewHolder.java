/*
 * Base holder for the app list rows; it keeps the fragment so subclasses can read its
 * selectedApps, iconSize and initialLoad while binding.
 */
package io.ilauncher.noty.preferences;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Used as is for the trailing space row, which has nothing to bind.
 */
class AppListViewHolder extends RecyclerView.ViewHolder {
    final AppListFragment owner;
    public AppListViewHolder(AppListFragment owner, View itemView) {
        super(itemView);
        this.owner=owner;
    }

    public void bind(AppListAdapter adapter, int position) {
        // Intentionally left blank
    }
}
