/*
 * Uses reflection to change the colour of an existing span instead of creating a new one. The
 * field lookup is kept apart from the write, so each instance pays for the lookup at most once.
 */
package iandroid.text.span;

import android.content.res.ColorStateList;
import android.text.style.TextAppearanceSpan;

import java.lang.reflect.Field;

/**
 * Recolours a TextAppearanceSpan in place by writing its private text colour. The Field is looked
 * up once per cache.
 */
public class SpanColorCache {

	private Field textColorField;
	private boolean lookedUp;

	/**
	 * Gives the span the text colour color. False when the field cannot be written; the caller then
	 * replaces the span.
	 */
	public boolean cacheColor(TextAppearanceSpan span, int color) {
		if (!lookedUp) {
			// Set before the lookup, so a failed lookup is not retried and later calls return
			// false at once.
			lookedUp = true;
			try {
				textColorField = TextAppearanceSpan.class.getDeclaredField("mTextColor");
				textColorField.setAccessible(true);
			} catch (Exception e) {
				textColorField = null;
			}
		}
		if (textColorField == null) {
			return false;
		}
		try {
			// ColorStateList.valueOf gives the same colour for every view state.
			textColorField.set(span, ColorStateList.valueOf(color));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
