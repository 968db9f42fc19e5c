package iandroid.account;

import android.accounts.AccountManagerFuture;
import android.os.Bundle;

/**
 * Calling call() cancels the pending token request without interrupting it if already running.
 */
final class CancelFutureAction implements rx.functions.Action0 {

	private final AccountManagerFuture<Bundle> future;
	
	private CancelFutureAction( AccountManagerFuture<Bundle> future ) {
		this.future = future;
	}
	
	public static rx.functions.Action0 of( AccountManagerFuture<Bundle> future ) {
		return new CancelFutureAction( future );
	}
	
	@Override
	public void call() {
		GoogleAccountAuth.cancelFuture( future );
	}

}
