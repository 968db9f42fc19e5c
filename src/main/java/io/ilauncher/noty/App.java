/*
 * Holds process-wide state. On creation it publishes itself and a provider-backed preference store
 * through static fields, hands the store to PreferenceHelper, then starts Crashlytics through
 * Fabric.
 */
package io.ilauncher.noty;

import android.app.Application;
import android.os.Build;

import com.crashlytics.android.Crashlytics;
import iandroid.preference.PreferenceHelper;
import io.ilauncher.noty.preferences.ProviderPreferenceStore;

public class App extends Application {

	public static final boolean isJellyBeanMr2Available;
	public static final boolean isJellyBeanMr2Enabled;
	public static ProviderPreferenceStore preferences;

	public static App instance;
	public static boolean isJellyBeanOrLater(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	static {
        // On jbmr2 or later
        isJellyBeanMr2Enabled = Build.VERSION.SDK_INT >= 18;
        // Both flags come from the same API 18 check, so they are always equal.
        isJellyBeanMr2Available = Build.VERSION.SDK_INT >= 18;
    }
	@Override
	public void onCreate() {
		super.onCreate();
		// instance and preferences stay null until this runs, so static readers must not use them
		// before Application.onCreate.
		instance = this;
		preferences = new ProviderPreferenceStore(this);
		PreferenceHelper.init(preferences);
		io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
    }
}
