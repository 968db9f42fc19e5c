/*
 * Replaces EdgeEffectCompat's static IMPL, by reflection, with a new BaseEdgeEffectImpl instance;
 * any Throwable is swallowed.
 */
package iandroid.widget;

import iandroid.reflect.ReflectUtils;

/**
 * 注册EdgeEffect屏幕滚动到边缘特效
 */
public class EdgeEffectInstaller {
	public static void install() {
		try {
			ReflectUtils.setStaticField(android.support.v4.widget.EdgeEffectCompat.class, "IMPL",
					ReflectUtils.newInstance("android.support.v4.widget.EdgeEffectCompat$BaseEdgeEffectImpl"));
		} catch(Throwable t) {
			// ignore
		}
	}
}
