/*
 * Thrown when no scanned row is a single colour; being unchecked, it can leave an Rx map step as
 * an error.
 */
package io.ilauncher.noty.preferences;

public class ColorNotFoundException extends RuntimeException {
}
