/*
 * Binds one app row of the list. The entry comes from the fragment's selectedApps, the label and
 * dividers are set at once, and the icon arrives later through an rx subscription that each holder
 * keeps. Because RecyclerView reuses holders, bind resets everything that depends on the position:
 * the divider state, the pending icon load and the click listener.
 */
package io.ilauncher.noty.preferences;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import io.ilauncher.noty.R;

class AppListAppViewHolder extends AppListViewHolder {
    public AppListAppViewHolder(AppListFragment owner, View itemView) {
        super(owner,itemView);

        // The row layout must contain these three ids; a missing one leaves its field null, and
        // bind then throws.
        titleText = (TextView) itemView.findViewById(R.id.text);
        topDivider = itemView.findViewById(R.id.top_divider);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
    }

    public TextView titleText;
    public View topDivider;
    public View bottomDivider;

    @SuppressLint("RtlHardcoded")
    @Override
    public void bind(AppListAdapter adapter, int position) {
        final Resources res = itemView.getResources();
        // position 0 is the header, so apps start at 1
        final AppEntry entry = owner.selectedApps.get(position - 1);
        titleText.setText(entry.label);
        // Only the first app row shows its top divider.
        this.topDivider.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        // The last app row sits at count minus 2, just before the trailing space. For example,
        // with 5 rows it is position 3. Its bottom divider gets no left padding.
        iandroid.util.ViewUtils.setLeftPadding(bottomDivider, position != (adapter.getItemCount() - 2) ?
            res.getDimensionPixelSize(R.dimen.pref_text_with_header_icon_padding_left) : 0);

        // Runs before the field is reassigned, while it still holds the previous bind's
        // subscription.
        if (iconSubscription != null && !iconSubscription.isUnsubscribed()) {
            iconSubscription.unsubscribe();
        }
        iconSubscription = IconLoader.loadIconsAsync(itemView.getContext().getPackageManager(),
            entry.packageName, owner.iconSize)
            .subscribe(IconDrawableSetter.create(this));
        // A new listener on every bind ties clicks to the entry shown now, not to the entry this
        // recycled row held before.
        itemView.setOnClickListener(new ItemClickListener(this, entry));
    }

    /**
     * Null until the first bind; after that, the icon load started by the latest bind.
     */
    private rx.Subscription iconSubscription;

    /**
     * setCompoundDrawables draws the icon at the bounds it already has, so those bounds must be
     * set beforehand; the icon goes on the left side only.
     */
    void setIcon(Drawable icon) {
        this.titleText.setCompoundDrawables(icon, null, null, null);
    }

}
