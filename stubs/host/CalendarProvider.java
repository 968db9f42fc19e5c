/*
 * Stand-in for the system calendar provider (authority com.android.calendar), which the host
 * device supplies and Robolectric doesn't. It keeps calendars and events in SQLite and answers the
 * Calendars, Events and Instances queries that iandroid.calendar.ContentCalendarSource makes. The
 * start and the tests register it; the app itself never creates it.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

public class CalendarProvider extends ContentProvider {
	private static final int CALENDARS = 1;
	private static final int EVENTS = 2;
	private static final int INSTANCES = 3;
	/**
	 * Each non-deleted event gives exactly one instance from its own dtstart and dtend, and rrule
	 * is never expanded, while the system provider expands a recurring event into one instance per
	 * occurrence.
	 */
	private static final String INSTANCES_TABLE = "(SELECT _id AS event_id, dtstart AS begin, dtend AS end,"
			+ " calendar_id, title FROM events WHERE deleted=0)";

	private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		matcher.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
		matcher.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
		matcher.addURI(CalendarContract.AUTHORITY, "instances/when/#/#", INSTANCES);
		// A null name keeps the database in memory, so calendars and events last only while it
		// stays open; the system provider keeps them on disk.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_color INTEGER,"
						+ " calendar_displayName TEXT)");
				db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
						+ " dtstart INTEGER, dtend INTEGER, eventLocation TEXT, description TEXT, rrule TEXT,"
						+ " allDay INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		switch (matcher.match(uri)) {
			case CALENDARS:
				return db.query("calendars", projection, selection, selectionArgs, null, null, sortOrder);
			case EVENTS:
				return db.query("events", projection, selection, selectionArgs, null, null, sortOrder);
			case INSTANCES:
				// An event is an instance of the range when it starts before the range ends and ends
				// after it begins.
				String begin = uri.getPathSegments().get(2);
				String end = uri.getPathSegments().get(3);
				String where = "begin < ? AND end > ?" + (selection != null ? " AND (" + selection + ")" : "");
				String[] args = concat(new String[] {end, begin}, selectionArgs);
				return db.query(INSTANCES_TABLE, projection, where, args, null, null, sortOrder);
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private static String[] concat(String[] first, String[] second) {
		if (second == null) {
			return first;
		}
		String[] result = new String[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table;
		switch (matcher.match(uri)) {
			case CALENDARS:
				table = "calendars";
				break;
			case EVENTS:
				table = "events";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long id = helper.getWritableDatabase().insert(table, null, values);
		getContext().getContentResolver().notifyChange(CalendarContract.Events.CONTENT_URI, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (matcher.match(uri) != EVENTS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Rows are removed outright, while the system provider, for a caller that is not a sync
		// adapter, only marks an event deleted.
		int count = helper.getWritableDatabase().delete("events", selection, selectionArgs);
		getContext().getContentResolver().notifyChange(CalendarContract.Events.CONTENT_URI, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (matcher.match(uri) != EVENTS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		int count = helper.getWritableDatabase().update("events", values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(CalendarContract.Events.CONTENT_URI, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
