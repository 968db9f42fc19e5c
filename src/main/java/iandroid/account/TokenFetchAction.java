package iandroid.account;

import android.accounts.Account;
import android.app.Activity;

import rx.Observable;
import rx.Subscriber;

/**
 * Carries the activity and account until call() receives the subscriber, then starts the token
 * request.
 */
final class TokenFetchAction implements Observable.OnSubscribe {
	private final Activity activity;
	private final Account account;
	
	private TokenFetchAction( Activity activity, Account account ) {
		this.activity = activity;
		this.account = account;
	}
	
	public static Observable.OnSubscribe of( Activity activity, Account account ) {
		return new TokenFetchAction( activity, account );
	}

	@Override
	public void call( Object subscriber ) {
		GoogleAccountAuth.requestAuthToken( activity, account, (Subscriber)subscriber );
	}

}
