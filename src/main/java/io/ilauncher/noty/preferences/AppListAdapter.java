package io.ilauncher.noty.preferences;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iandroid.widget.PositionIndex;

import io.ilauncher.noty.R;

/**
 * Lists the selected apps between one header row and one trailing space row.
 */
class AppListAdapter extends RecyclerView.Adapter {
    final AppListFragment owner;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppListViewHolder) holder, position);
    }

    /**
     * The header and trailing space rows registered here must match the view types handled in
     * newViewHolder.
     */
    PositionIndex sections = new PositionIndex(1);

    {
        // header view type leads the list, space view type trails it
        sections.addLeading(0);
        sections.addTrailing(2);
    }

    public AppListAdapter(AppListFragment owner) {
        super();
        this.owner = owner;
    }

    public AppListViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppListViewHolder vh = null;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // View type 0 inflates the header and 2 the trailing space. Any other type inflates an app
        // row.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.listitem_app_list_for_tint_header, parent, false);
                vh = new AppListHeaderViewHolder(owner, view);
                break;
            case 2:
                view = inflater.inflate(R.layout.pref_item_space, parent, false);
                vh = new AppListViewHolder(owner, view);
                break;
            default:
                view = inflater.inflate(R.layout.listitem_app_list_for_tint, parent, false);
                vh = new AppListAppViewHolder(owner, view);
                break;
        }
        return vh;
    }

    public void bindViewHolder(AppListViewHolder holder, int position) {
        holder.bind(this, position);
    }

    @Override
    public int getItemCount() {
        // AppListAppViewHolder assumes this count is the number of apps plus two. For example,
        // 3 apps give 5 rows, with the apps at positions 1 to 3.
        return sections.countVisibleBefore(owner.selectedApps.size());
    }

    @Override
    public int getItemViewType(int index) {
        return sections.positionAt(index, owner.selectedApps.size());
    }

}
