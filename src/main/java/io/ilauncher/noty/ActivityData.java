/*
 * Holds one activity's skin: a theme value and a background color; hasSkin is true only when the
 * two-value constructor fills them in.
 */
package io.ilauncher.noty;

public class ActivityData {

	public boolean hasSkin;

	public int colorTheme;
	public int backgroundColor;

	public ActivityData() {
	}

	public ActivityData(int colorTheme, int backgroundColor) {
		this.hasSkin = true;
		this.colorTheme = colorTheme;
		this.backgroundColor = backgroundColor;
	}

	@Override
	public String toString() {
		return "ActivityData {hasSkin=" + hasSkin + ", colorTheme=" + colorTheme + ", backgroundColor="
				+ backgroundColor + "}";
	}
}
