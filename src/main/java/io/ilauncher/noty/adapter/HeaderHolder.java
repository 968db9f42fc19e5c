/*
 * Holds a day header row: a date title and a clear button. Fonts and style-dependent spacing are
 * set once at creation. Each bind finds the row's bucket through the adapter's index and shows its
 * date relative to today. It also connects the clear button to a new listener for that bucket and
 * to the adapter's swipe listener.
 */
package io.ilauncher.noty.adapter;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import iandroid.util.ViewUtils;
import iandroid.widget.ClearButton;

import io.ilauncher.noty.R;
import io.ilauncher.noty.preferences.AppPreferences;

class HeaderHolder extends ItemHolder {
    public TextView titleText;
    public ClearButton clearButton;

    public HeaderHolder(View itemView, Typeface headerTypeface, Typeface bodyTypeface) {
        super(itemView);

        titleText = (TextView) itemView.findViewById(R.id.app_title_text);
        titleText.setTypeface(headerTypeface);

        clearButton = (ClearButton) itemView.findViewById(R.id.xbutton);
        ViewUtils.applyTypeface(clearButton, bodyTypeface);

        Resources resources = itemView.getResources();
        AppPreferences prefs = AppPreferences.getInstance();
        boolean aStyle = prefs.isAndroidLayout();

        // The right dimension is the same one the item holders use for their delete buttons' right
        // padding.
        int marginLeft = aStyle ?
                R.dimen.notification_item_margin_left_a :
                R.dimen.notification_item_margin_left_i;
        int marginRight = aStyle ?
                R.dimen.notification_item_margin_right_a :
                R.dimen.notification_item_margin_right_i;

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
        lp.leftMargin = resources.getDimensionPixelSize(marginLeft);

        clearButton.setPadding(clearButton.getPaddingLeft(), clearButton.getPaddingTop(),
                resources.getDimensionPixelSize(marginRight), clearButton.getPaddingBottom());
    }

    @Override
    public void setInteractive(boolean state) {
        clearButton.setEnabled(state);
    }

    @Override
    public void bindItem(NotificationAdapter adapter, int position) {
        // Each row has two index slots, and the first holds the group number.
        final int group = adapter.index.get(position * 2);
        NotificationBucket bucket = adapter.groups.get(group);
        String label = adapter.formatDateHeader(bucket.getDate());
        titleText.setText(label);

        // The button is reset because holders are reused across headers.
        clearButton.reset();
        clearButton.setOnClickListener(new ClearClickListener(this, adapter, bucket));
        clearButton.setListener(adapter.swipeListener);
    }
}
