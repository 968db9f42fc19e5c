/*
 * Stand-in for Fabric (io.fabric.sdk.android.Kit) under the obfuscated name the app uses: a kit that
 * Fabric.with (class f) hands the application context. B() = getContext().
 */
package io.a.a.a;

import android.content.Context;

public abstract class q {
	Context context;

	public Context B() {
		return context;
	}
}
