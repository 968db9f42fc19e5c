/*
 * Holder for the loading subheader row, whose loading indicator follows the fragment's loading
 * flag.
 */
package io.ilauncher.noty.preferences;

import android.view.View;

import iandroid.widget.preference.CategoryTitleWithLoadingView;

import io.ilauncher.noty.R;

class LoadingViewHolder extends BaseViewHolder {

    public CategoryTitleWithLoadingView loadingTitle;

    /**
     * @param itemView the layout view for this adapter row.
     */
    public LoadingViewHolder(TintFragment fragment, View itemView) {
        super(fragment, itemView);
        this.loadingTitle = (CategoryTitleWithLoadingView) itemView.findViewById(R.id.loading);
    }

    @Override
    public void bind(TintAdapter adapter, int position) {
        // getValue returns the latest loading flag. The subject starts as true and becomes false
        // when the stored list arrives, so the next bind of this row hides the indicator.
        loadingTitle.setLoadingVisible(fragment.loadingSubject.getValue());
    }
}
