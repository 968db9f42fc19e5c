/*
 * Stand-in for Google Play Licensing (LVL): AESObfuscator under the obfuscated name the app uses.
 * The licence-server stand-in (class i) always refuses, so nothing here is ever obfuscated or read.
 */
package com.b.a.a.a;

public class a_2 {
	public a_2(byte[] salt, String applicationId, String deviceId) {
	}
}
