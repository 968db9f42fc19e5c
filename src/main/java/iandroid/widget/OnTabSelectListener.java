/*
 * Receives the tab index TabClickListener derives from a clicked child, its child index divided by
 * two.
 */
package iandroid.widget;

public interface OnTabSelectListener {
	void onTabSelected(int position);
}
