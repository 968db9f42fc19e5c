package iandroid.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps the list's cached headerPosition, headerSection and nextHeaderPosition in step with data
 * changes; -1 marks a value unknown.
 */
class StickyHeaderListener extends RecyclerView.AdapterDataObserver {
	final StickyHeaderListView listView;
	StickyHeaderListener(StickyHeaderListView listView) {
		this.listView = listView;
	}
	@Override
	public void onChanged() {
		// Clears all three cached values so none is reused.
		listView.headerPosition = -1;
		listView.headerSection = -1;
		listView.nextHeaderPosition = -1;
	}
	@Override
	public void onItemRangeChanged(int positionStart, int itemCount) {
	}
	@Override
	public void onItemRangeInserted(int positionStart, int itemCount) {
		if(listView.headerSection != -1 && listView.nextHeaderPosition != -1 && positionStart < listView.nextHeaderPosition) {
			// header displaying and data set changed, check if can update
			if(listView.headerPosition == -1 || positionStart <= listView.headerPosition) {
				// if change above current header, then reset state.
				listView.headerPosition = -1;
				listView.headerSection = -1;
				listView.nextHeaderPosition = -1;
			} else {
				// if change below current header, then update header next position.
				listView.nextHeaderPosition = positionStart;
			}
		}
	}
	@Override
	public void onItemRangeRemoved(int fromPosition, int itemCount) {
		// Same reset rule as onItemRangeInserted: a range starting at or above the header position clears
		// all state.
		if(listView.headerSection != -1 && listView.nextHeaderPosition != -1 && fromPosition < listView.nextHeaderPosition) {
			if(listView.headerPosition == -1 || fromPosition <= listView.headerPosition) {
				listView.headerPosition = -1;
				listView.headerSection = -1;
				listView.nextHeaderPosition = -1;
			} else {
				// Only the part of the range before nextHeaderPosition shifts it: from 10, count
				// 5, next 12 gives min(15, 12) = 12, so next becomes 10.
				itemCount = Math.min(fromPosition + itemCount, listView.nextHeaderPosition);
				listView.nextHeaderPosition -= (itemCount - fromPosition);
			}
		}
	}
}
