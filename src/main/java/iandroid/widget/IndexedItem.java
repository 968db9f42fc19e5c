/*
 * Pairs a fixed position with the Condition PositionIndex checks for visibility.
 */
package iandroid.widget;

import stream.function.Condition;

class IndexedItem {
	public int position;
	public Condition filter;
	
	public IndexedItem(int position, Condition filter) {
		this.position = position;
		this.filter = filter;
	}
}
