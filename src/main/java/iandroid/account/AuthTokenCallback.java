/*
 * Turns an AccountManager token result into Rx events: the token as a single onNext when one is
 * present, then onCompleted.
 */
package iandroid.account;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import rx.Subscriber;

final class AuthTokenCallback implements AccountManagerCallback<Bundle> {

	final Subscriber subscriber;

	AuthTokenCallback( Subscriber subscriber ) {
		this.subscriber = subscriber;
	}

	@Override
	public void run( AccountManagerFuture<Bundle> result ) {
		try {
			// A cancelled request emits no token but still completes the subscriber.
			if (!result.isCancelled()) {
				String token = result.getResult().getString( AccountManager.KEY_AUTHTOKEN );	
				// A missing token is skipped, so the stream can complete empty.
				if (token != null) subscriber.onNext( token );
			}
        	subscriber.onCompleted();
        } catch ( Exception e ) {
			// Failures thrown by getResult reach the subscriber as onError.
			subscriber.onError( e );
		}
	}
	
}
