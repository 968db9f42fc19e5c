package io.ilauncher.noty.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Job 16: settings shared through the ContentProvider.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceContentProviderTest {
	@Test
	public void valuesWrittenThroughTheProviderAreReadBackTypedAndRemoved() {
		Robolectric.setupContentProvider(PreferenceContentProvider.class, "net.example.inoty2");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri base = PreferenceContentProvider.getUriBuilder(RuntimeEnvironment.getApplication()).build();

		ContentValues values = new ContentValues();
		values.put("show_battery_percentage", true);
		values.put("carrier_name", "Noty");
		resolver.update(base, values, null, null);

		Cursor cursor = resolver.query(base.buildUpon().appendPath("show_battery_percentage")
				.appendQueryParameter("type", "boolean").build(), null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals(1, cursor.getInt(0));
		cursor = resolver.query(base.buildUpon().appendPath("carrier_name")
				.appendQueryParameter("type", "string").build(), null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("Noty", cursor.getString(0));

		resolver.delete(base.buildUpon().appendPath("carrier_name").build(), null, null);
		cursor = resolver.query(base.buildUpon().appendPath("carrier_name")
				.appendQueryParameter("type", "string").build(), null, null, null, null);
		assertFalse(cursor.moveToFirst());
	}
}
