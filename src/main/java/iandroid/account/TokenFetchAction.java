package iandroid.account;

import android.accounts.Account;
import android.app.Activity;

import rx.d_2;
import rx.k;

/**
 * Carries the activity and account until a() receives the subscriber, then starts the token
 * request.
 */
final class TokenFetchAction implements d_2 {
	private final Activity activity;
	private final Account account;
	
	private TokenFetchAction( Activity activity, Account account ) {
		this.activity = activity;
		this.account = account;
	}
	
	public static d_2 of( Activity activity, Account account ) {
		return new TokenFetchAction( activity, account );
	}

	@Override
	public void a( Object subscriber ) {
		GoogleAccountAuth.requestAuthToken( activity, account, (k)subscriber );
	}

}
