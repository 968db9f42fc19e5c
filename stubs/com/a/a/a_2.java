/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics) under the obfuscated name the app
 * uses: a Fabric kit whose a(String) = log and a(Throwable) = logException write to android.util.Log.
 */
package com.a.a;

import android.util.Log;

public class a_2 extends io.a.a.a.q {
	private static final String TAG = "Crashlytics";

	public static void a(String message) {
		Log.d(TAG, message);
	}

	public static void a(Throwable throwable) {
		Log.e(TAG, "Logged exception", throwable);
	}
}
