/*
 * Click handler on the header's default-color view; it opens the color picker with a null app,
 * which marks the edit as one of the default color.
 */
package io.ilauncher.noty.preferences;

import android.view.View;

class DefaultColorClickListener implements View.OnClickListener {

    final TintFragment fragment;
    private final HeaderViewHolder holder;

    DefaultColorClickListener(HeaderViewHolder holder, TintFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.showColorPicker(null);
    }
}
