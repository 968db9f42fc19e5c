/*
 * Header row of the app list: the item view itself is the category title, and each bind shows or
 * hides its loading indicator.
 */
package io.ilauncher.noty.preferences;

import android.view.View;

import iandroid.widget.preference.CategoryTitleWithLoadingView;

class AppListHeaderViewHolder extends AppListViewHolder {

    public AppListHeaderViewHolder(AppListFragment owner , View itemView) {
        super(owner,itemView);
        // The whole item view must be a CategoryTitleWithLoadingView, or the cast throws.
        titleView = (CategoryTitleWithLoadingView) itemView;
    }

    public CategoryTitleWithLoadingView titleView;

    @Override
    public void bind(AppListAdapter adapter, int position) {
        // Keeps the base binding, which does nothing in AppListViewHolder.
        super.bind(adapter, position);
        // The header's loading indicator follows the fragment's initialLoad flag each time the
        // header is bound.
        titleView.setLoadingVisible(owner.initialLoad);
    }
}
