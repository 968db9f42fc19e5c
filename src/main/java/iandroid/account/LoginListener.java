package iandroid.account;

/**
 * Told how AccountLogin.login ended.
 */
public interface LoginListener {

	/**
	 * The user id and key come from the sign-in service; token is the account's auth token.
	 */
	void onLoginSuccess( String userId, String key, String token );

	/**
	 * error is null when the user backed out without an error, e.g. cancelled the account picker.
	 */
	void onLoginFailure( Throwable error );

}
