/*
 * Singleton function that maps a TintCursor row to its package name; LoadDataTask uses it as the
 * key extractor when collecting tint rows into a map.
 */
package io.ilauncher.noty;

import common.stream.function.Function;

import io.ilauncher.noty.store.TintCursor;

final class KeyFunction implements Function {

	private static final KeyFunction INSTANCE = new KeyFunction();

	private KeyFunction() {
	}

	public static Function getInstance() {
		return INSTANCE;
	}

	@Override
	public Object apply(Object value) {
		return ((TintCursor) value).getPackageName();
	}
}
