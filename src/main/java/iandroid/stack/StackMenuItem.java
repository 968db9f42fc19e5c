/*
 * Holds every property that menu inflation or fragment code sets on one item, as plain fields with
 * chained setters that return this. The ids and order are fixed at construction; titles, icon,
 * flags and action view can change later. Expansion, sub-menus, click listeners and show-as-action
 * flags are accepted but have no effect.
 */
package iandroid.stack;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * One item of a StackMenu. It keeps what MenuInflater sets on it; the title bar reads the icon,
 * and the tap comes back to the fragment through onOptionsItemSelected.
 */
final class StackMenuItem implements MenuItem {

	private final Context context;
	private final int groupId;
	private final int itemId;
	private final int order;
	private CharSequence title;
	private CharSequence titleCondensed;
	private Drawable icon;
	private Intent intent;
	/**
	 * Stored and returned only; StackMenu never acts on shortcuts.
	 */
	private char numericShortcut;
	private char alphabeticShortcut;
	private boolean checkable;
	private boolean checked;
	/**
	 * Items start visible and enabled. checkable and checked start false and are independent, so
	 * setChecked also works on an item that is not checkable.
	 */
	private boolean visible = true;
	private boolean enabled = true;
	private View actionView;
	private ActionProvider actionProvider;

	StackMenuItem(Context context, int groupId, int itemId, int order, CharSequence title) {
		this.context = context;
		this.groupId = groupId;
		this.itemId = itemId;
		this.order = order;
		this.title = title;
	}

	@Override public int getItemId() { return itemId; }
	@Override public int getGroupId() { return groupId; }
	@Override public int getOrder() { return order; }

	@Override public MenuItem setTitle(CharSequence title) { this.title = title; return this; }
	/**
	 * The resource is resolved to a string immediately.
	 */
	@Override public MenuItem setTitle(int title) { return setTitle(context.getString(title)); }
	@Override public CharSequence getTitle() { return title; }
	@Override public MenuItem setTitleCondensed(CharSequence title) { titleCondensed = title; return this; }
	/**
	 * Falls back to the full title when no condensed one has been set.
	 */
	@Override public CharSequence getTitleCondensed() { return titleCondensed != null ? titleCondensed : title; }

	@Override public MenuItem setIcon(Drawable icon) { this.icon = icon; return this; }
	/**
	 * Id 0 clears the icon; any other id is loaded once through the context's resources, without a
	 * theme.
	 */
	@Override public MenuItem setIcon(int iconRes) { return setIcon(iconRes == 0 ? null : context.getResources().getDrawable(iconRes)); }
	@Override public Drawable getIcon() { return icon; }

	@Override public MenuItem setIntent(Intent intent) { this.intent = intent; return this; }
	@Override public Intent getIntent() { return intent; }

	@Override public MenuItem setShortcut(char numericChar, char alphaChar) { numericShortcut = numericChar; alphabeticShortcut = alphaChar; return this; }
	@Override public MenuItem setNumericShortcut(char numericChar) { numericShortcut = numericChar; return this; }
	@Override public char getNumericShortcut() { return numericShortcut; }
	@Override public MenuItem setAlphabeticShortcut(char alphaChar) { alphabeticShortcut = alphaChar; return this; }
	@Override public char getAlphabeticShortcut() { return alphabeticShortcut; }

	@Override public MenuItem setCheckable(boolean checkable) { this.checkable = checkable; return this; }
	@Override public boolean isCheckable() { return checkable; }
	@Override public MenuItem setChecked(boolean checked) { this.checked = checked; return this; }
	@Override public boolean isChecked() { return checked; }
	@Override public MenuItem setVisible(boolean visible) { this.visible = visible; return this; }
	@Override public boolean isVisible() { return visible; }
	@Override public MenuItem setEnabled(boolean enabled) { this.enabled = enabled; return this; }
	@Override public boolean isEnabled() { return enabled; }

	@Override public boolean hasSubMenu() { return false; }
	@Override public SubMenu getSubMenu() { return null; }
	/**
	 * The listener is not kept, so it is never called.
	 */
	@Override public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) { return this; }
	@Override public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }

	/**
	 * Show-as-action flags are not stored.
	 */
	@Override public void setShowAsAction(int actionEnum) { }
	@Override public MenuItem setShowAsActionFlags(int actionEnum) { return this; }
	@Override public MenuItem setActionView(View view) { actionView = view; return this; }
	/**
	 * Inflated with no parent, so layout parameters on the layout's root element are not applied.
	 */
	@Override public MenuItem setActionView(int resId) { return setActionView(LayoutInflater.from(context).inflate(resId, null)); }
	@Override public View getActionView() { return actionView; }
	@Override public MenuItem setActionProvider(ActionProvider actionProvider) { this.actionProvider = actionProvider; return this; }
	@Override public ActionProvider getActionProvider() { return actionProvider; }
	/**
	 * Never expands: expandActionView and collapseActionView both report false, and
	 * isActionViewExpanded is always false.
	 */
	@Override public boolean expandActionView() { return false; }
	@Override public boolean collapseActionView() { return false; }
	@Override public boolean isActionViewExpanded() { return false; }
	@Override public MenuItem setOnActionExpandListener(OnActionExpandListener listener) { return this; }
}
