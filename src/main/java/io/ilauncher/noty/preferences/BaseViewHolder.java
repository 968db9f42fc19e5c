package io.ilauncher.noty.preferences;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder keeping the fragment; rows with nothing to bind, the empty footer and the space row, use
 * it as is.
 */
class BaseViewHolder extends RecyclerView.ViewHolder {

    final TintFragment fragment;


    /**
     * @param itemView the layout view for this adapter row.
     */
    public BaseViewHolder(TintFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
    }

    public void bind(TintAdapter adapter, int position) {
        // leave no-op for override
    }
}
