/*
 * Mirrors five drawable ids from the generated R class as static fields of a holder that cannot be
 * instantiated.
 */
package app.resources;

/** Drawable ids, taken from the resources that aapt links. */
public final class DrawableRes {
	/**
	 * The plain, _first, _last and _container ids are separate resources, so each one must exist
	 * among the linked drawables or its R reference does not compile.
	 */
	public static final int i_dialog_pull_up_item_background = io.ilauncher.noty.R.drawable.i_dialog_pull_up_item_background;
	public static final int i_dialog_pull_up_item_background_first = io.ilauncher.noty.R.drawable.i_dialog_pull_up_item_background_first;
	public static final int i_dialog_pull_up_item_background_last = io.ilauncher.noty.R.drawable.i_dialog_pull_up_item_background_last;
	public static final int i_dialog_pull_up_item_container_background = io.ilauncher.noty.R.drawable.i_dialog_pull_up_item_container_background;
	public static final int list_preference_check = io.ilauncher.noty.R.drawable.list_preference_check;

	private DrawableRes() {
	}
}
