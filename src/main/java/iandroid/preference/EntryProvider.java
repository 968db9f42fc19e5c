/*
 * Maps a stored value to its display text; SimpleEntryProvider does this with two parallel arrays.
 */
package iandroid.preference;

import android.content.Context;
import android.text.TextUtils;

/**
 * Gives the text shown for a stored preference value. Views load implementations by class name,
 * so they need a public no-argument constructor.
 */
public interface EntryProvider {

	CharSequence getEntry(Context context, CharSequence value);

	/**
	 * Shows the entry at the index of the value in entryValues; a value not in the list shows
	 * nothing.
	 */
	public static class SimpleEntryProvider implements EntryProvider {

		/**
		 * Parallel to entries: index i of one belongs to index i of the other, so entries needs at
		 * least as many elements.
		 */
		private final CharSequence[] entryValues;
		private final CharSequence[] entries;

		public SimpleEntryProvider(CharSequence[] entryValues, CharSequence[] entries) {
			this.entryValues = entryValues;
			this.entries = entries;
		}

		@Override
		public CharSequence getEntry(Context context, CharSequence value) {
			// A linear search: with duplicate values the first match wins, and an empty
			// entryValues always gives null.
			for (int i = 0; i < entryValues.length; i++) {
				// TextUtils.equals compares contents, so a String and another CharSequence with
				// the same characters match, and null matches null.
				if (TextUtils.equals(entryValues[i], value))
					return entries[i];
			}
			return null;
		}
	}

}
