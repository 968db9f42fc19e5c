/*
 * Stand-in for Fabric's PreferenceStore (io.fabric.sdk.android.services.persistence) under the
 * obfuscated name that the app's io.a.a.a.a.f.d implements: a() = get(), b() = edit(), a(editor) = save(editor).
 */
package io.a.a.a.a.f;

import android.content.SharedPreferences;

public interface c_2 {
	SharedPreferences a();

	SharedPreferences.Editor b();

	boolean a(SharedPreferences.Editor editor);
}
