/*
 * Stand-in for a crash-reporting logger (the same call as Crashlytics.logException): it writes the
 * exception to android.util.Log through the Crashlytics stand-in.
 */
package com.crash.logging;

public class CrashKitLogger {
	public static void logException(Throwable throwable) {
		com.a.a.a_2.a(throwable);
	}
}
