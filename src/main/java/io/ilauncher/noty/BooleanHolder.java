/*
 * Immutable wrapper around one boolean value, fixed at construction.
 */
package io.ilauncher.noty;

public class BooleanHolder {

	public final boolean value;

	public BooleanHolder(boolean value) {
		this.value = value;
	}
}
