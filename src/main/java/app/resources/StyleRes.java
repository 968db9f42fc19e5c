/*
 * Holds one style id copied from the generated R class; never instantiated.
 */
package app.resources;

/** Style ids, taken from the resources that aapt links. */
public final class StyleRes {
	public static final int Animation_I_Dialog_PullUp = io.ilauncher.noty.R.style.Animation_I_Dialog_PullUp;

	private StyleRes() {
	}
}
