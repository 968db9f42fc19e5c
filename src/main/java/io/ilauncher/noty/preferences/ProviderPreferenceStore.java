/*
 * PreferenceStore whose values live behind a content provider, reached through
 * PreferenceContentProvider's URIs. Each typed read queries the key's path with a type parameter
 * and takes the first column of the first row. Writes send one key and value as an update on the
 * base URI, and remove deletes the key's path. Change notices come back as broadcasts, which a
 * PreferenceChangeReceiver registered on the first setChangeListener call hands to
 * notifyPreferenceChanged.
 */
package io.ilauncher.noty.preferences;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import iandroid.preference.OnPreferenceChangeListener;
import iandroid.preference.PreferenceStore;

public class ProviderPreferenceStore extends PreferenceStore {

    private Context context;

    private BroadcastReceiver receiver;

    private ContentResolver resolver;

    public ProviderPreferenceStore(Context context) {
        // Keeps the application context, on which the change receiver is later registered.
        this.context = context.getApplicationContext();
        this.resolver = context.getContentResolver();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // Example: for key "showBatteryPercentage" the query URI is the provider's base URI with
        // "/showBatteryPercentage?type=boolean" appended.
        final Uri uri = PreferenceContentProvider.getUriBuilder(context).appendPath(key).appendQueryParameter("type", "boolean").build();

        final Cursor cursor = resolver.query(uri, null, null, null, null);
        // A null cursor or an empty result leaves the default in place; the cursor is closed after
        // being read.
        if (cursor != null) {

            if (cursor.moveToNext()) {

                // Booleans come back as an int column; any non-zero value reads as true.
                defaultValue = cursor.getInt(0) != 0;
            }

            cursor.close();
        }

        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        final Uri uri = PreferenceContentProvider.getUriBuilder(context).appendPath(key).appendQueryParameter("type", "string").build();

        final Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {


            if (cursor.moveToNext()) {

                defaultValue = cursor.getString(0);
            }

            cursor.close();
        }

        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        final Uri uri = PreferenceContentProvider.getUriBuilder(context).appendPath(key).appendQueryParameter("type", "int").build();

        final Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {


            if (cursor.moveToNext()) {

                defaultValue = cursor.getInt(0);
            }

            cursor.close();
        }

        return defaultValue;
    }

    @Override
    public void putBoolean(String key, boolean value) {

        final Uri uri = PreferenceContentProvider.getUriBuilder(context).build();
        final ContentValues contentValues = new ContentValues();
        // The update carries only this one key and value, with no selection arguments.
        contentValues.put(key, value);
        resolver.update(uri, contentValues, null, null);
    }

    @Override
    public void putString(String key, String value) {

        final Uri uri = PreferenceContentProvider.getUriBuilder(context).build();
        final ContentValues contentValues = new ContentValues();
        contentValues.put(key, value);
        resolver.update(uri, contentValues, null, null);
    }

    public void putInt(final String key, int value) {

        final Uri uri = PreferenceContentProvider.getUriBuilder(context).build();
        final ContentValues contentValues = new ContentValues();
        contentValues.put(key, value);
        resolver.update(uri, contentValues, null, null);
    }

    public void remove(final String key) {

        final Uri uri = PreferenceContentProvider.getUriBuilder(context).appendPath(key).build();
        // Deletion names the key in the URI path, while the writes name it inside the values.
        resolver.delete(uri, null, null);
    }

    @Override
    public void setChangeListener(OnPreferenceChangeListener changeListener) {
        super.setChangeListener(changeListener);

        // Only the first call registers the receiver; later calls only pass the new listener to
        // the superclass, so one receiver serves the store.
        if (receiver == null) {
            receiver = new PreferenceChangeReceiver(this);
            final IntentFilter filter = new IntentFilter("io.ilauncher.noty.action.PREFERENCES_CHANGED");
            filter.addAction("io.ilauncher.noty.action.PREFERENCES_REMOVED");
            // The provider sends these with this permission, so only senders holding it are heard.
            context.registerReceiver(receiver, filter, "iandroid.permission.STATUS_BAR_SERVICE", null);
        }
    }
}
