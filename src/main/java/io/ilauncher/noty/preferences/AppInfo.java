/*
 * Adds a mutable background colour, stored as a plain int, to an app entry.
 */
package io.ilauncher.noty.preferences;

/**
 * An app with its custom bar tint: package name, display label and background colour.
 */
class AppInfo extends AppEntry {

    public int backgroundColor;

    public AppInfo(String packageName, String label, int backgroundColor) {
        super(packageName, label);
        this.backgroundColor = backgroundColor;
    }
}
