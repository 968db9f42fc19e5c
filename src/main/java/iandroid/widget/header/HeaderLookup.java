/*
 * Lets StickyHeaderListView ask, by adapter position, whether a row is a header.
 */
package iandroid.widget.header;

/**
 * Implemented by the adapter of a StickyHeaderListView to tell header rows from items.
 */
public interface HeaderLookup {
	boolean isHeader(int adapterPosition);
}
