/*
 * Single-choice click handler that overwrites slot 0 of a shared array on every tap, so the last
 * tap before OK is the one read.
 */
package iandroid.account;

import android.accounts.Account;
import android.content.DialogInterface;

/**
 * Keeps the account the user taps in the picker in slot 0 of the holder, where
 * AccountPickedListener reads it when OK is pressed.
 */
final class AccountSelectionListener
	implements DialogInterface.OnClickListener
{

	final Account[] selectedAccounts;
	final Account[] accounts;

	AccountSelectionListener( Account[] selectedAccounts, Account[] accounts ) {
		this.selectedAccounts = selectedAccounts;
		this.accounts = accounts;
	}

	@Override
	public void onClick( DialogInterface dlg, int which ) {
		// which indexes accounts directly, so the dialog's rows must be listed in the same order
		// as this array; an index beyond it throws ArrayIndexOutOfBoundsException.
		selectedAccounts[0] = accounts[which];
	}

}
