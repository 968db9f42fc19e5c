/*
 * Static table of built-in skins keyed by package name, each giving a color theme value and an
 * opaque ARGB background color.
 */
package io.ilauncher.noty;

import java.util.HashMap;

public class SkinRegistry {

	/**
	 * Public and mutable; LoadDataTask checks it to discard stored activity data for any package
	 * listed here, so adding or removing an entry changes which packages keep their saved skins.
	 */
	public static HashMap<String, ActivityData> skins = new HashMap<String, ActivityData>();

	static {
		// Filled once in the static initializer when the class loads.
		skins.put("com.facebook.katana", new ActivityData(0, 0xFF3B5998));
		skins.put("com.dropbox.android", new ActivityData(0, 0xFF007DE3));
		skins.put("com.instagram.android", new ActivityData(0, 0xFF2D5B81));
		skins.put("co.vine.android", new ActivityData(0, 0xFF00BE8D));
		skins.put("com.microsoft.skydrive", new ActivityData(0, 0xFF094AB2));
		skins.put("jp.naver.line.android", new ActivityData(0, 0xFF323C52));
		skins.put("com.whatsapp", new ActivityData(0, 0xFF2F4444));
		skins.put("com.android.chrome", new ActivityData(1, 0xFFF2F2F2));
		skins.put("com.twitter.android", new ActivityData(0, 0xFF55ACEE));
		skins.put("com.tumblr", new ActivityData(0, 0xFF36465D));
		skins.put("com.google.android.apps.docs", new ActivityData(1, 0xFFE0E0E0));
		skins.put("kik.android", new ActivityData(0, 0xFF82BC23));
		skins.put("com.android.vending", new ActivityData(0, 0xFF455A64));
		skins.put("com.ebay.mobile", new ActivityData(1, 0xFFF0EEEC));
		skins.put("com.kakao.talk", new ActivityData(0, 0xFF493334));
	}
}
