/*
 * Stand-in for Google Play Licensing (LVL): ServerManagedPolicy under the obfuscated name the app
 * uses. It keeps nothing and allows nothing; the refusal comes from the licence checker stand-in (i).
 */
package com.b.a.a.a;

import android.content.Context;

public class t {
	/**
	 * Ignores both arguments; LVL's ServerManagedPolicy loads its saved licence state from
	 * preferences here.
	 */
	public t(Context context, a_2 obfuscator) {
	}
}
