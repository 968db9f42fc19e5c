/*
 * Serves a ViewPager from a list of DeferredViewHolder pages. A parallel list holds each page's
 * current view, or null when the pager has none, and both lists always have the same length.
 * instantiateItem fills a slot, and destroyItem or release empties it and resets the holder, so a
 * holder is reset only while it has a view.
 */
package iandroid.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iandroid.stack.DeferredViewHolder;

import java.util.ArrayList;

/**
 * One pager page per added DeferredViewHolder, in the order added. A page's view is created
 * when the pager asks for it, and the holder is marked ready; destroying the page resets it.
 */
public class TabAdapterSet extends PagerAdapter {
	private final ArrayList<DeferredViewHolder> pages = new ArrayList<DeferredViewHolder>();
	/**
	 * Same index as pages; null means the page currently has no view.
	 */
	private final ArrayList<View> views = new ArrayList<View>();

	public void add(DeferredViewHolder page) {
		pages.add(page);
		// Keeps views aligned with pages; a new page starts without a view.
		views.add(null);
		notifyDataSetChanged();
	}

	/**
	 * Resets every page that still has a view.
	 */
	public void release() {
		for(int i=0; i<pages.size(); i++) {
			if(views.get(i) != null) {
				views.set(i, null);
				pages.get(i).reset();
			}
		}
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		DeferredViewHolder page = pages.get(position);
		View view = page.createView(LayoutInflater.from(container.getContext()), container);
		container.addView(view);
		views.set(position, view);
		page.markReady();
		// The holder itself is the key the pager later hands back to destroyItem and
		// isViewFromObject.
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = views.get(position);
		if(view != null) {
			container.removeView(view);
			views.set(position, null);
			((DeferredViewHolder)object).reset();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		int position = pages.indexOf(object);
		// False for a holder not in pages, or whose slot was emptied by destroyItem or release.
		return position >= 0 && views.get(position) == view;
	}
}
