/*
 * Declares a lookup from a package name to one activity class name.
 */
package iandroid.util;

public interface PackageResolver {

	/**
	 * The class name of the package's launcher activity, or null when it has none.
	 */
	String resolveClassName(String packageName);
}
