/*
 * Immutable pairing of a package name with an integer version code.
 */
package io.ilauncher.noty;

public class PackageVersion {

    public final String packageName;
    public final int versionCode;

    public PackageVersion(String packageName, int versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }
}
