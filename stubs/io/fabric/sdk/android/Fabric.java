/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric): with(context, kits...) keeps the kits and
 * gives them the application context. Nothing is sent anywhere; the Crashlytics stand-in writes
 * to android.util.Log.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {
	private static final List<Kit> kits = Collections.synchronizedList(new ArrayList<Kit>());

	/**
	 * Stores kits without initializing them, unlike real Fabric.
	 */
	public static void with(Context context, Kit... newKits) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		for (Kit kit : newKits) {
			kit.context = appContext;
			kits.add(kit);
		}
	}
}
