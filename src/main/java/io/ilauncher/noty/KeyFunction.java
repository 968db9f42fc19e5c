package io.ilauncher.noty;

import io.ilauncher.noty.store.TintCursor;

/**
 * Stateless extractor returning a tint row's package name, shared as a singleton.
 */
final class KeyFunction implements c.a.a.d {

	private static final KeyFunction INSTANCE = new KeyFunction();

	private KeyFunction() {
	}

	public static c.a.a.d getInstance() {
		return INSTANCE;
	}

	@Override
	public Object a(Object value) {
		return ((TintCursor) value).getPackageName();
	}
}
