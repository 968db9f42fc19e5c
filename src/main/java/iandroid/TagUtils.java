/*
 * Compares a view tag with an int; a tag of any other type, or null, never matches.
 */
package iandroid;

/**
 * Helpers for view tags.
 */
public class TagUtils {

	/**
	 * True when the tag is an Integer equal to value; a missing (null) tag matches nothing.
	 */
	public static boolean isTagEqual(Object tag, int value) {
		return tag instanceof Integer && (Integer) tag == value;
	}

}
