package iandroid.account;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import rx.k;

final class AuthTokenCallback implements AccountManagerCallback<Bundle> {

	final k subscriber;

	AuthTokenCallback( k subscriber ) {
		this.subscriber = subscriber;
	}

	@Override
	public void run( AccountManagerFuture<Bundle> result ) {
		try {
			// A cancelled request completes without a value.
			if (!result.isCancelled()) {
				Bundle bundle = result.getResult();
				String token = bundle.getString( AccountManager.KEY_AUTHTOKEN );	
				// A missing token also completes without emitting anything.
				if (token != null) subscriber.a_( token );
			}
        	subscriber.c();
        } catch ( Exception e ) {
			subscriber.a_( e );
		}
	}
	
}
