/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit): a kit that Fabric.with hands the
 * application context.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
	Context context;

	public Context getContext() {
		return context;
	}
}
