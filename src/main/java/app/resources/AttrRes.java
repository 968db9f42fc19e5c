/*
 * Copies three attribute ids from the generated R class into constants; the private constructor
 * keeps this holder from being instantiated.
 */
package app.resources;

/** Attribute ids, taken from the resources that aapt links. */
public final class AttrRes {
	public static final int entryProvider = io.ilauncher.noty.R.attr.entryProvider;
	public static final int preferenceCheckBoxStyle = io.ilauncher.noty.R.attr.preferenceCheckBoxStyle;
	public static final int preferenceValueViewStyle = io.ilauncher.noty.R.attr.preferenceValueViewStyle;

	private AttrRes() {
	}
}
