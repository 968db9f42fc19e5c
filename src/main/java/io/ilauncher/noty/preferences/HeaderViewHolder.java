/*
 * Holder for the header row, whose default-color view opens the color picker and shows a swatch of
 * the fragment's current default color.
 */
package io.ilauncher.noty.preferences;

import android.view.View;
import android.widget.TextView;

import io.ilauncher.noty.R;

class HeaderViewHolder extends BaseViewHolder {


    public final TextView defaultColorView;

    /**
     * @param itemView the layout view for this adapter row.
     */
    public HeaderViewHolder(TintFragment fragment, View itemView) {
        super(fragment, itemView);
        defaultColorView = (TextView) itemView.findViewById(R.id.pref_item_tint_default_color);
        defaultColorView.setOnClickListener(new DefaultColorClickListener(this, fragment));
    }

    @Override
    public void bind(TintAdapter adapter, int position) {
        // The default color is read again on every bind, so notifyItemChanged(0) after a
        // default-color change is enough to refresh the swatch.
        defaultColorView.setCompoundDrawables(null, null, fragment.getSwatch(fragment.defaultColor), null);
    }
}
