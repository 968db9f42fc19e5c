/*
 * Deletes the stored rows of a package from both the activity table and the non-activity table
 * when the broadcast arrives.
 */
package io.ilauncher.noty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.ilauncher.noty.store.ActivityTable;
import io.ilauncher.noty.store.NonActivityTable;
import io.ilauncher.noty.store.NotyDbHelper;

public class ApplicationRemovalDetector extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// For package broadcasts the data URI has the form package:name, so its scheme-specific
		// part is the bare package name used as the delete key.
		String packageName = intent.getData().getSchemeSpecificPart();
		NotyDbHelper dbHelper = NotyDbHelper.getInstance();
		dbHelper.getTable(ActivityTable.class).deleteByPackage(packageName);
		dbHelper.getTable(NonActivityTable.class).deleteByPackage(packageName);
	}
}
