/*
 * Base for notification rows: bind shows the row's bottom divider only when another notification
 * row follows; before a header or on the last row it is made invisible, keeping its space.
 */
package io.ilauncher.noty.adapter;

import android.view.View;

import io.ilauncher.noty.R;

class DividerHolder extends ItemHolder {
    public View divider;

    public DividerHolder(View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.notification_divider);
    }

    @Override
    public void bindItem(NotificationAdapter adapter, int position) {
        if (position < adapter.getItemCount() - 1
                && adapter.getItemViewType(position + 1) != NotificationAdapter.VIEW_TYPE_HEADER) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.INVISIBLE);
        }
    }
}
