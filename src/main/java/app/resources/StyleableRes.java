/*
 * Mirrors styleable attribute arrays and index constants from the generated R class. Each int[] is
 * the attribute set given to obtainStyledAttributes, and each int with that array's name as prefix
 * is the index of one attribute in the resulting TypedArray. An index only means something next to
 * its own array: reading CategoryRadioGroup_android_key from a PreferenceSwitch TypedArray gives
 * whatever attribute sits at that position there.
 */
package app.resources;

/** Styleable arrays and their indexes, taken from the resources that aapt links. */
public final class StyleableRes {
	/**
	 * One index, containsIcon, belongs to this array; it has no android_ prefix, so it is an
	 * attribute declared by the app rather than by the platform.
	 */
	public static final int[] CategoryGroup = io.ilauncher.noty.R.styleable.CategoryGroup;
	public static final int CategoryGroup_containsIcon = io.ilauncher.noty.R.styleable.CategoryGroup_containsIcon;
	/**
	 * Both indexes here carry the android_ prefix, meaning they point at platform attributes
	 * (android:defaultValue, android:key) listed in this array.
	 */
	public static final int[] CategoryRadioGroup = io.ilauncher.noty.R.styleable.CategoryRadioGroup;
	public static final int CategoryRadioGroup_android_defaultValue = io.ilauncher.noty.R.styleable.CategoryRadioGroup_android_defaultValue;
	public static final int CategoryRadioGroup_android_key = io.ilauncher.noty.R.styleable.CategoryRadioGroup_android_key;
	/**
	 * A single platform attribute, android:title, is read through this array.
	 */
	public static final int[] CategoryTitleWithLoadingView = io.ilauncher.noty.R.styleable.CategoryTitleWithLoadingView;
	public static final int CategoryTitleWithLoadingView_android_title = io.ilauncher.noty.R.styleable.CategoryTitleWithLoadingView_android_title;
	/**
	 * Only android:value is indexed for this array.
	 */
	public static final int[] PreferenceCheckBox = io.ilauncher.noty.R.styleable.PreferenceCheckBox;
	public static final int PreferenceCheckBox_android_value = io.ilauncher.noty.R.styleable.PreferenceCheckBox_android_value;
	/**
	 * Six indexes belong to this array: five platform attributes plus entryProvider, the app
	 * attribute whose id AttrRes also exposes.
	 */
	public static final int[] PreferenceEntryView = io.ilauncher.noty.R.styleable.PreferenceEntryView;
	public static final int PreferenceEntryView_android_defaultValue = io.ilauncher.noty.R.styleable.PreferenceEntryView_android_defaultValue;
	public static final int PreferenceEntryView_android_entries = io.ilauncher.noty.R.styleable.PreferenceEntryView_android_entries;
	public static final int PreferenceEntryView_android_entryValues = io.ilauncher.noty.R.styleable.PreferenceEntryView_android_entryValues;
	public static final int PreferenceEntryView_android_key = io.ilauncher.noty.R.styleable.PreferenceEntryView_android_key;
	public static final int PreferenceEntryView_android_text = io.ilauncher.noty.R.styleable.PreferenceEntryView_android_text;
	public static final int PreferenceEntryView_entryProvider = io.ilauncher.noty.R.styleable.PreferenceEntryView_entryProvider;
	/**
	 * Read key, defaultValue and text from a TypedArray built with this array, not with
	 * PreferenceEntryView, even though the attribute names overlap.
	 */
	public static final int[] PreferenceSwitch = io.ilauncher.noty.R.styleable.PreferenceSwitch;
	public static final int PreferenceSwitch_android_defaultValue = io.ilauncher.noty.R.styleable.PreferenceSwitch_android_defaultValue;
	public static final int PreferenceSwitch_android_key = io.ilauncher.noty.R.styleable.PreferenceSwitch_android_key;
	public static final int PreferenceSwitch_android_text = io.ilauncher.noty.R.styleable.PreferenceSwitch_android_text;

	private StyleableRes() {
	}
}
