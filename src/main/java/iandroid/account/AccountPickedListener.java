package iandroid.account;

import android.accounts.Account;
import android.content.DialogInterface;

import rx.k;

final class AccountPickedListener
	implements DialogInterface.OnClickListener
{

	final k subscriber;
	final Account[] accounts;
	
	AccountPickedListener( k subscriber, Account[] accounts ) {
		this.subscriber = subscriber;
		this.accounts = accounts;
	}
	
	@Override
	public void onClick( DialogInterface dlg, int which ) {
		// Emits the account in slot 0 as last updated by selection. Completion comes from the
		// dismiss listener.
		subscriber.a_( accounts[0] );
	}

}
