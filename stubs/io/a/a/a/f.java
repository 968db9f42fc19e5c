/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric) under the obfuscated name the app uses:
 * a(context, kits...) = Fabric.with keeps the kits and gives them the application context. Nothing is
 * sent anywhere; the Crashlytics stand-in writes to android.util.Log.
 */
package io.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class f {
	private static final List<q> kits = Collections.synchronizedList(new ArrayList<q>());

	public static void a(Context context, q... newKits) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		for (q kit : newKits) {
			kit.context = appContext;
			kits.add(kit);
		}
	}
}
