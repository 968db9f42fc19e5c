/*
 * Exposes the default shared preferences to other processes through content URIs. Query reads one
 * key as a one-column cursor, update writes several keys at once, and delete removes one key. Both
 * kinds of write commit first, then broadcast a change action restricted by a receiver permission.
 * getUriBuilder gives the base "preference" URI that callers extend.
 */
package io.ilauncher.noty.preferences;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("CommitPrefEdits")
public class PreferenceContentProvider extends ContentProvider {
	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Context context = getContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		Cursor result = null;
		List<String> segmentList = uri.getPathSegments();
		// Only paths shaped preference/<key> are served; any other URI gets a null cursor. A
		// missing key yields an empty cursor, so zero rows means "absent" and is distinct from a
		// stored null.
		if (segmentList.size() >= 2 && "preference".equals(segmentList.get(0))) {
			String type = uri.getQueryParameter("type");
			String key = segmentList.get(1);

			MatrixCursor matrixCursor = new MatrixCursor(new String[] {
					"value",
			});
			result = matrixCursor;
			// The query parameter "type" chooses how the value is read.
			if (preferences.contains(key)) {
				matrixCursor.addRow(new Object[] {
						readValue(preferences, type, key),
				});
			}
		}

		return result;
	}

	private static Object readValue(SharedPreferences preferences, String type, String key) {
		Object value = null;
		switch (type) {
			case "boolean":
				// Booleans become 1 or 0 because a cursor column has no boolean type. A type
				// outside the three cases puts null in the row.
				value = preferences.getBoolean(key, false) ? 1 : 0;
				break;

			case "int":
				value = preferences.getInt(key, 0);
				break;

			case "string":
				value = preferences.getString(key, null);
				break;
		}
		return value;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Context context = getContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		List<String> segmentList = uri.getPathSegments();
		// Delete requires exactly two path segments, whereas query accepts more. The commit is
		// synchronous and runs before the broadcast, so receivers that read the preferences see
		// the key gone.
		if (segmentList.size() == 2 && "preference".equals(segmentList.get(0))) {
			String key = segmentList.get(1);
			preferences.edit()
					.remove(key)
					.commit();

			if (context != null) {
				Intent intent = new Intent("io.ilauncher.noty.action.PREFERENCES_REMOVED");
				intent.putExtra("key", key);
				context.sendBroadcast(intent, "iandroid.permission.STATUS_BAR_SERVICE");
			}
		}

		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Context context = getContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		List<String> segmentList = uri.getPathSegments();
		// Update takes the bare preference path. Boolean, String and Integer values are stored,
		// null removes the key, and values of any other type are not written. All entries go
		// through one commit.
		if (segmentList.size() == 1 && "preference".equals(segmentList.get(0))) {
			SharedPreferences.Editor editor = preferences.edit();
			Set<Map.Entry<String, Object>> entrySet = values.valueSet();
			for (Map.Entry<String, Object> entry : entrySet) {
				String key = entry.getKey();
				Object value = entry.getValue();

				if (value instanceof Boolean) {
					editor.putBoolean(key, (Boolean) value);
				} else if (value instanceof String) {
					editor.putString(key, (String) value);
				} else if (value instanceof Integer) {
					editor.putInt(key, (Integer) value);
				} else if (value == null) {
					editor.remove(key);
				}
			}
			editor.commit();

			// One broadcast is sent per entry. It is sent only when putTypedExtra returns a type
			// name and a context is available; that name is carried as value_type next to the key.
			for (Map.Entry<String, Object> entry : entrySet) {
				Intent intent = new Intent("io.ilauncher.noty.action.PREFERENCES_CHANGED");
				String valueType = iandroid.support.IntentExtras.putTypedExtra(intent, "value", entry.getValue());

				if (valueType != null && context != null) {
					intent.putExtra("value_type", valueType);
					intent.putExtra("key", entry.getKey());
					context.sendBroadcast(intent, "iandroid.permission.STATUS_BAR_SERVICE");
				}
			}
		}

		return 0;
	}

	public static Uri.Builder getUriBuilder(Context context) {
		return new Uri.Builder()
				.scheme(ContentResolver.SCHEME_CONTENT)
				.authority("net.example.inoty2")
				.appendPath("preference");
	}
}
