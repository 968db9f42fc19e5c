/*
 * Runs account picking, token fetching and sign-in as one Rx pipeline built in login, and
 * LoginSubscriber maps its outcome onto a LoginListener. A session emitted by the sign-in service
 * becomes onLoginSuccess; an error, or completion without any session, becomes onLoginFailure.
 * hasPermissions lets callers check the GET_ACCOUNTS grant that the account picker relies on.
 */
package iandroid.account;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.content.Context;

import iandroid.R;
import iandroid.support.PermissionCompat;

import rx.Observable;
import rx.Subscriber;

/**
 * Signs the user in with a Google account: picks the account (silently when there is only one),
 * fetches its auth token through GoogleAccountAuth, then signs in to the sign-in service and
 * reports the outcome to a LoginListener.
 */
public class AccountLogin {

	/**
	 * Runtime permissions the account picker needs.
	 */
	public static final String[] PERMISSIONS = { Manifest.permission.GET_ACCOUNTS };

	public static boolean hasPermissions( Context context ) {
		return PermissionCompat.hasAllPermissions( context, PERMISSIONS );
	}

	/**
	 * A missing token (the token prompt was cancelled) reaches the sign-in service, which refuses
	 * it; closing the picker without an account ends with onLoginFailure(null).
	 */
	public static void login( final Activity activity, final String appId, LoginListener listener ) {
		// concatMap handles one account at a time and keeps results in order; defaultIfEmpty(null)
		// turns an empty token stream into a single null token, so signIn still runs instead of
		// the inner stream completing with nothing.
		GoogleAccountAuth.pickAccount( activity, R.string.choose_account, true )
				.concatMap( account -> GoogleAccountAuth.fetchToken( activity, account )
						.defaultIfEmpty( null )
						.concatMap( token -> SignInService.signIn( appId, account, token ) ) )
				.subscribe( new LoginSubscriber( listener ) );
	}

	/**
	 * Remembers whether a session arrived, so onCompleted can tell a finished sign-in from a
	 * pipeline that ended empty.
	 */
	static final class LoginSubscriber extends Subscriber<SignInService.Session> {

		private final LoginListener listener;
		/**
		 * Set only in onNext and read only in onCompleted.
		 */
		private boolean signedIn;

		LoginSubscriber( LoginListener listener ) {
			this.listener = listener;
		}

		@Override
		public void onNext( SignInService.Session session ) {
			signedIn = true;
			listener.onLoginSuccess( session.userId, session.key, session.token );
		}

		@Override
		public void onError( Throwable e ) {
			listener.onLoginFailure( e );
		}

		@Override
		public void onCompleted() {
			// Without this check an empty pipeline would complete silently and the listener would
			// never be told the login ended.
			if (!signedIn) listener.onLoginFailure( null );
		}
	}

}
