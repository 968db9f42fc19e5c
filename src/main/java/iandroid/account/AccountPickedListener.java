/*
 * Handles the picker's OK button by emitting the account in the one-element array it shares with
 * the dialog's selection listener. The stream's completion comes from the dismiss listener, not
 * from here.
 */
package iandroid.account;

import android.accounts.Account;
import android.content.DialogInterface;

import rx.Subscriber;

final class AccountPickedListener
	implements DialogInterface.OnClickListener
{

	final Subscriber subscriber;
	final Account[] selectedAccounts;
	
	AccountPickedListener( Subscriber subscriber, Account[] selectedAccounts ) {
		this.subscriber = subscriber;
		this.selectedAccounts = selectedAccounts;
	}
	
	@Override
	public void onClick( DialogInterface dlg, int which ) {
		subscriber.onNext( selectedAccounts[0] );
	}

}
