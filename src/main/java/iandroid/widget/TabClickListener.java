/*
 * Marks the clicked child selected and every other child unselected, stores child index / 2 as
 * selectedIndex (child 4 gives tab 2) and reports it; a click on no child leaves -1 and reports
 * nothing.
 */
package iandroid.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final RoundedTabView tabView;
	TabClickListener(RoundedTabView tabView) {
		this.tabView = tabView;
	}
	@Override
	public void onClick(View itemView) {
		tabView.selectedIndex = -1;
		for(int i=0; i<tabView.getChildCount(); i++) {
			View child = tabView.getChildAt(i);
			if(itemView == child) {
				itemView.setSelected(true);
				tabView.selectedIndex = (i / 2);
			} else {
				child.setSelected(false);
			}
		}
		
		if(tabView.selectedIndex >= 0 && tabView.onTabSelectListener != null) {
			tabView.onTabSelectListener.onTabSelected(tabView.selectedIndex);
		}
	}
}
