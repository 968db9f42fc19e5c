/*
 * Stand-in for Google Play Licensing (LVL): LicenseCheckerCallback under the obfuscated name the
 * app uses. a = allow(reason), b = dontAllow(reason), c = applicationError(errorCode).
 */
package com.b.a.a.a;

public interface m {
	void a(int reason);

	void b(int reason);

	void c(int errorCode);
}
