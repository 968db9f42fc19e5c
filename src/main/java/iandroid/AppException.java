/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package iandroid;

/**
 * An error the app reports with its own message, e.g. when no Google account is found.
 */
public class AppException extends Exception {

	public AppException(String message) {
		super(message);
	}

}
