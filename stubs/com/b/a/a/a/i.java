/*
 * Stand-in for Google Play Licensing (LVL): LicenseChecker under the obfuscated name the app uses.
 * No licence server is reachable here, so this always refuses: like the library when the server
 * doesn't answer, each check answers "don't allow" (reason RETRY) through the callback once its
 * 10 s timeout runs out, on the main thread. The public key is never parsed and no answer other
 * than the refusal exists.
 */
package com.b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {
	/** LVL's Policy.RETRY: the reason given when the server couldn't be reached. */
	private static final int RETRY = 0x0123;
	/** LVL's timeout for a licence server answer. */
	private static final long TIMEOUT_MS = 10 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Ignores its arguments; LVL's LicenseChecker decodes the public key here and throws
	 * IllegalArgumentException when it is invalid.
	 */
	public i(Context context, t policy, String encodedPublicKey) {
	}

	/** checkAccess(callback) */
	public synchronized void a(final m callback) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.b(RETRY);
			}
		}, TIMEOUT_MS);
	}

	/** onDestroy(): like the library, pending checks are dropped with the checker. */
	public synchronized void a() {
		handler.removeCallbacksAndMessages(null);
	}
}
