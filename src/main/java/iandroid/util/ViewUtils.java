/*
 * Collects view helpers that hide differences between platform levels: each checks Build.VERSION
 * and picks the newest call available, doing nothing where none exists. Several methods only
 * forward to another one unchanged. getOnClickListener reads framework internals by reflection and
 * turns any failure into null.
 */
package iandroid.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Small view helpers shared by the app. iandroid.ui.ViewUtils and iandroid.view.ViewUtils are this
 * class under older names.
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * A null typeface leaves the view's typeface as it is.
	 */
	public static void setTypeface(TextView view, Typeface typeface) {
		// A null view is ignored as well, so callers can pass the result of findViewById
		// unchecked.
		if (view != null && typeface != null) {
			view.setTypeface(typeface);
		}
	}

	/**
	 * Same as setTypeface.
	 */
	public static void applyTypeface(TextView view, Typeface typeface) {
		setTypeface(view, typeface);
	}

	/**
	 * Same as setHardwareLayer: the view keeps its visibility and gets a hardware layer while it
	 * fades (the side panels as the centre is pulled, the ticker as it slides), or loses it after.
	 * A null view (a centre view the layout lacks) is left alone.
	 */
	public static void fadeVisibility(View view, boolean enabled) {
		if (view != null) {
			setHardwareLayer(view, enabled);
		}
	}

	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable drawable) {
		// setBackground exists from API 16; older levels use the deprecated setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Gives the view its own hardware layer (or takes it away), so fades and redraws of the views
	 * over the blurred background stay cheap.
	 */
	public static void setHardwareLayer(View view, boolean enabled) {
		// Layer types do not exist below API 11, so nothing happens there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
		}
	}

	/**
	 * Same as setHardwareLayer.
	 */
	public static void setupView(View view, boolean enabled) {
		setHardwareLayer(view, enabled);
	}

	public static void setLeftPadding(View view, int left) {
		// Only the left value changes; top, right and bottom are read back and kept. This sets the
		// absolute left, not the start, so right-to-left layouts still get the padding on the left
		// edge.
		view.setPadding(left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
	}

	/**
	 * The listener set with setOnClickListener, read through reflection (View.mListenerInfo on
	 * API 14+, View.mOnClickListener before); null when there is none or it cannot be read.
	 */
	public static View.OnClickListener getOnClickListener(View view) {
		// Any exception, such as a missing method or field or a failed cast, is caught and gives
		// null.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Method getInfo = View.class.getDeclaredMethod("getListenerInfo");
				getInfo.setAccessible(true);
				Object info = getInfo.invoke(view);
				// A null info object gives null without reading the field.
				if (info == null) {
					return null;
				}
				Field field = info.getClass().getDeclaredField("mOnClickListener");
				field.setAccessible(true);
				return (View.OnClickListener) field.get(info);
			} else {
				Field field = View.class.getDeclaredField("mOnClickListener");
				field.setAccessible(true);
				return (View.OnClickListener) field.get(view);
			}
		} catch (Exception e) {
			return null;
		}
	}
}
