/*
 * RecyclerView adapter for the tint list: a header, a loading subheader, one row per entry in the
 * fragment's apps list, an empty-message footer and a space row. A PositionIndex maps adapter
 * positions to view types and derives the item count from the app count. The empty footer is
 * counted only while EmptyCheck holds. Holders read the fragment directly when bound, so any
 * change to fragment.apps must be followed by a notification here.
 */
package io.ilauncher.noty.preferences;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.ilauncher.noty.R;
import iandroid.widget.PositionIndex;

class TintAdapter extends RecyclerView.Adapter {

    /**
     * TintBroadcastReceiver and TintFragment.removeApp also use this section index to turn app
     * indexes into adapter positions, and AppViewHolder uses it to turn positions back into
     * indexes.
     */
    PositionIndex sections = new PositionIndex(2);
    final TintFragment fragment;

    public TintAdapter(TintFragment fragment) {
        this.fragment = fragment;
        sections.addLeading(0);
        sections.addLeading(1);
        // Registered with a condition, so this footer is counted only while shouldShowEmpty
        // returns true.
        sections.addTrailing(3,  EmptyCheck.create(this));
        sections.addTrailing(4);
    }

    final boolean shouldShowEmpty() {
        // An empty list shows the empty message only after loading has finished; while the flag is
        // still true the loading row is shown instead.
        return !fragment.loadingSubject.getValue() && fragment.apps.isEmpty();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: // Header
                return new HeaderViewHolder(fragment, inflater.inflate(R.layout.listitem_custom_tint_header, parent, false));
            case 1: // Loading
                return new LoadingViewHolder(fragment, inflater.inflate(R.layout.listitem_custom_tint_loading_subheader, parent, false));
            case 2:
                return new AppViewHolder(fragment, inflater.inflate(R.layout.listitem_custom_tint_item, parent, false));
            case 3: // Empty
                return new BaseViewHolder(fragment, inflater.inflate(R.layout.listitem_custom_tint_empty_footer, parent, false));
            case 4: // Space
                return new BaseViewHolder(fragment, inflater.inflate(R.layout.pref_item_space, parent, false));
        }
        // Should not reach here
        return new AppViewHolder(fragment,
                inflater.inflate(R.layout.listitem_custom_tint_item, parent, false));
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        holder.bind(this, position);
    }

    @Override
    public int getItemCount() {
        // The total comes from the section index for the current app count, so it changes as soon
        // as fragment.apps does.
        return sections.countVisibleBefore(fragment.apps.size());
    }


    @Override
    public int getItemViewType(int position) {
        // Asks the section index which view type falls at this position for the current app count;
        // newViewHolder then builds the holder for that type.
        return sections.positionAt(position, fragment.apps.size());
    }


}
