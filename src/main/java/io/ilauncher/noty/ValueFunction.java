/*
 * Singleton function mapping a TintCursor row to its background color; LoadDataTask uses it as the
 * value extractor beside KeyFunction.
 */
package io.ilauncher.noty;

import common.stream.function.Function;

import io.ilauncher.noty.store.TintCursor;

final class ValueFunction implements Function {

	private static final ValueFunction INSTANCE = new ValueFunction();

	private ValueFunction() {
	}

	public static Function getInstance() {
		return INSTANCE;
	}

	@Override
	public Object apply(Object value) {
		return ((TintCursor) value).getBackgroundColor();
	}
}
