/*
 * Plain mutable holder that pairs an app's package name with its display label.
 */
package io.ilauncher.noty.preferences;

class AppEntry {

    public String packageName;
    public String label;

    public AppEntry(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }
}
