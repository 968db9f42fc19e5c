/*
 * Reads typed settings out of a raw config map; each getter looks up one fixed key and supplies a
 * default when the key is absent.
 */
package io.ilauncher.noty;

import android.os.IBinder;

import iandroid.bridge.Callback;
import iandroid.bridge.NotyCallback;
import iandroid.bridge.ScreenshotProvider;
import iandroid.bridge.ScreenshotProviderBase;

import java.util.Map;

public final class ConfigReader {

	public static int getBackgroundColor(Map config) {
		Object o = config.get("backgroundColor");
		// A missing color yields opaque black; a present value must be an Integer or the cast
		// throws ClassCastException.
		return (o == null) ? 0xFF000000 : (Integer) o;
	}

	public static int getTheme(Map config) {
		Object o = config.get("theme");
		return (o == null) ? 0 : (Integer) o;
	}

	public static ScreenshotProvider getSnapshotProvider(Map config) {
		Object o = config.get("snapshotProvider");
		// Binder values are wrapped into bridge interfaces with asInterface; an absent key gives
		// null.
		return (o == null) ? null : ScreenshotProviderBase.asInterface((IBinder) o);
	}

	public static int getVisibility(Map config) {
		Object o = config.get("visibility");
		return (o == null) ? 0 : (Integer) o;
	}

	public static int getClockVisibility(Map config) {
		Object o = config.get("clockVisibility");
		return (o == null) ? 0 : (Integer) o;
	}

	public static boolean isFullscreenLayout(Map config) {
		Object o = config.get("fullscreenLayout");
		return (o == null) ? false : (Boolean) o;
	}

	public static Callback getCallback(Map config) {
		Object o = config.get("callback");
		return (o == null) ? null : NotyCallback.asInterface((IBinder) o);
	}
}
