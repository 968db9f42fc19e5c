/*
 * STAND-IN for the remote sign-in service that AccountLogin signs in to with a Google account and
 * its auth token. That service (a network call to the maker's server) is not available, so this
 * plain stand-in answers locally: the user id is the account name, and the key is a digest of the
 * app id, account name and token. A missing token is refused with an error, as the service would.
 */
package iandroid.account;

import android.accounts.Account;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import iandroid.AppException;
import rx.Observable;

public final class SignInService {

	/**
	 * What a successful sign-in gives back: the user id and key, with the token that was used.
	 */
	public static final class Session {
		public final String userId;
		public final String key;
		public final String token;

		Session( String userId, String key, String token ) {
			this.userId = userId;
			this.key = key;
			this.token = token;
		}
	}

	private SignInService() {}

	/**
	 * Emits one Session, or fails with an AppException when the token is missing.
	 */
	public static Observable<Session> signIn( String appId, Account account, String token ) {
		if (token == null || token.length() == 0) {
			return Observable.error( new AppException( "Sign-in needs an auth token." ) );
		}
		return Observable.just( new Session( account.name, digest( appId + "\n" + account.name + "\n" + token ), token ) );
	}

	private static String digest( String text ) {
		try {
			byte[] hash = MessageDigest.getInstance( "SHA-256" ).digest( text.getBytes( "UTF-8" ) );
			StringBuilder hex = new StringBuilder( hash.length * 2 );
			for (byte b : hash) hex.append( String.format( "%02x", b & 0xff ) );
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException( e );
		}
	}

}
