/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): a Fabric kit whose log and
 * logException write to android.util.Log.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
	private static final String TAG = "Crashlytics";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void logException(Throwable throwable) {
		// Only logged; real Crashlytics records a non-fatal report.
		Log.e(TAG, "Logged exception", throwable);
	}
}
