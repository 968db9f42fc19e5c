package io.ilauncher.noty;

import io.ilauncher.noty.store.TintCursor;

/**
 * Stateless extractor returning a tint row's background colour, shared as a singleton.
 */
final class ValueFunction implements c.a.a.d {

	private static final ValueFunction INSTANCE = new ValueFunction();

	private ValueFunction() {
	}

	public static c.a.a.d getInstance() {
		return INSTANCE;
	}

	@Override
	public Object a(Object value) {
		return ((TintCursor) value).getBackgroundColor();
	}
}
