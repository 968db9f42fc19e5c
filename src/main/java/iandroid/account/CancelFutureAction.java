package iandroid.account;

import android.accounts.AccountManagerFuture;
import android.os.Bundle;

/**
 * Calling a() cancels the pending token request without interrupting it if already running.
 */
final class CancelFutureAction implements rx.b.a_2 {

	private final AccountManagerFuture<Bundle> future;
	
	private CancelFutureAction( AccountManagerFuture<Bundle> future ) {
		this.future = future;
	}
	
	public static rx.b.a_2 of( AccountManagerFuture<Bundle> future ) {
		return new CancelFutureAction( future );
	}
	
	@Override
	public void a() {
		GoogleAccountAuth.cancelFuture( future );
	}

}
