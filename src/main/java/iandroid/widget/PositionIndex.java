/*
 * Maps positions in a list that has conditional extra rows at its head and tail onto fixed
 * positions. Each Condition is evaluated on every query, so which rows count can change between
 * calls without re-registering. positionAt resolves a global position, and the count helpers shift
 * a count or position by the rows visible now.
 */
package iandroid.widget;

import iandroid.feature.Features;
import java.util.ArrayList;
import stream.function.Condition;

public class PositionIndex {
	/**
	 * Returned by positionAt when a global position falls on no visible leading or trailing item.
	 */
	private int defaultPosition;
	
	/**
	 * Created on first add; null means no items of that kind, and every query checks for it.
	 */
	private ArrayList<IndexedItem> leading;
	private ArrayList<IndexedItem> trailing;
	
	public PositionIndex(int defaultPosition) {
		this.defaultPosition = defaultPosition;
	}
	public void addLeading(int position) {
		// Uses the default condition Features.feature.
		addLeading(position, Features.feature);
	}
	public void addLeading(int position, Condition feature) {
		if(leading == null) {
			leading = new ArrayList<IndexedItem>();
		}
		leading.add(new IndexedItem(position, feature));
	}
	
	public void addTrailing(int position) {
		addTrailing(position, Features.feature);
	}
	public void addTrailing(int position, Condition feature) {
		if(trailing == null) {
			trailing = new ArrayList<IndexedItem>();
		}
		trailing.add(new IndexedItem(position, feature));
	}
	
	/**
	 * Leading items match by counting only visible ones from the start: with leading A hidden and
	 * B visible, position 0 returns B's position. Trailing items match backwards from count plus
	 * all visible extras: count 10, two visible leading and one visible trailing give 13, so
	 * position 12 hits the trailing item and 5 returns defaultPosition.
	 */
	public int positionAt(int globalPosition, int count) {
		int visPos = 0;
		int n = leading != null ? leading.size() : 0;
		if(leading != null && globalPosition < n) {
			for(int i=0; i<n; i++) {
				IndexedItem item = leading.get(i);
				if(item.filter.isMet()) {
					if(visPos++ == globalPosition) {
						return item.position;
					}
				}
			}
		}
		if(trailing != null) {
			visPos = countVisibleBefore(count);
			n = trailing.size();
			if(globalPosition >= (visPos - n)) {
				for(int i=n-1; i>=0; i--) {
					IndexedItem item = trailing.get(i);
					if(item.filter.isMet()) {
						visPos--;
						if(visPos == globalPosition) {
							return item.position;
						}
					}
				}
			}
		}
		return defaultPosition;
	}
	/**
	 * Adds every visible leading and trailing item to visPos, turning an inner item count into the
	 * full row count.
	 */
	public int countVisibleBefore(int visPos) {
		int n;
		if(leading != null) {
			n = leading.size();
			for(int i=0; i<n; i++) {
				IndexedItem t = leading.get(i);
				if(t.filter.isMet()) {
					visPos++;
				}
			}
		}
		if(trailing != null) {
			n = trailing.size();
			for(int i=0; i<n; i++) {
				IndexedItem t = trailing.get(i);
				if(t.filter.isMet()) {
					visPos++;
				}
			}
		}
		return visPos;
	}
	/**
	 * Removes only visible leading items: position 3 with two visible leading items gives 1.
	 */
	public int subtractVisible(int visPos) {
		int n;
		if(leading != null) {
			n = leading.size();
			for(int i=0; i<n; i++) {
				IndexedItem t = leading.get(i);
				if(t.filter.isMet()) {
					visPos--;
				}
			}
		}
		return visPos;
	}
	/**
	 * Adds only visible leading items, unlike countVisibleBefore.
	 */
	public int countVisibleFromLeading(int visPos) {
		if(leading != null) {
			int n = leading.size();
			for(int i=0; i<n; i++) {
				IndexedItem t = leading.get(i);
				if(t.filter.isMet()) {
					visPos++;
				}
			}
		}
		return visPos;
	}
}
