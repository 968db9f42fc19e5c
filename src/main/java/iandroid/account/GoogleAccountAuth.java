/*
 * Wraps Google account selection and OAuth token retrieval as Rx Observables. Subscribing to
 * pickAccount reads the device's Google accounts and either emits one directly or shows a
 * single-choice dialog. Subscribing to fetchToken asks AccountManager for an email-scope token.
 * The package's helper classes call back into the static methods here, so each subscription does
 * the work anew.
 */
package iandroid.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import stream.Stream;

import iandroid.bridge.MainThread;
import iandroid.dialog.DialogCompat;

import rx.Observable;
import rx.Subscriber;

public class GoogleAccountAuth {
	
	public static Observable<Account> pickAccount( Context context, int titleResId, boolean silentPickIfOnlyOne ) {
		return Observable.create( AccountPickerAction.of( context, silentPickIfOnlyOne, titleResId ) );
	}
	
	static void showAccountPicker( Context context, boolean silentPickIfOnlyOne, int titleResId, Subscriber subscriber ) {
		Account[] acc = ((AccountManager)context.getSystemService( Context.ACCOUNT_SERVICE )).getAccountsByType( "com.google" );
		
		// With no Google accounts, the stream ends in an error rather than an empty completion.
		if (acc.length == 0) {
			subscriber.onError( new iandroid.AppException( "Found no Google account." ) );	
		}
		else if (silentPickIfOnlyOne && acc.length == 1){
			subscriber.onNext( acc[0] );
			subscriber.onCompleted();
		}
		else {
			CharSequence[] accountList = (CharSequence[]) Stream.ofArray( acc ).map( AccountNameFunction.getInstance() ).toArray( CharSequence.class );
			// This array is shared by the selection and OK listeners. It starts at the first
			// account to match checked item 0, so pressing OK without touching the list emits
			// acc[0].
			Account[] selectedAccounts = { acc[0] };
			AlertDialog dialog = DialogCompat.createAlertBuilder( context, DialogCompat.dialogTheme )
					.setTitle( titleResId )
					.setSingleChoiceItems( accountList, 0, new AccountSelectionListener( selectedAccounts, acc ) )
					.setPositiveButton( android.R.string.ok, new AccountPickedListener( subscriber, selectedAccounts ) )
					.create();
			// Every dismissal completes the subscriber, so closing the dialog without OK completes
			// with no onNext.
			dialog.setOnDismissListener( DismissCompletionListener.of( subscriber ) );
			dialog.show();
		}
	}
	
	static String accountName( Account account ) { return account.name; }
	
	static void completeOnDismiss( Subscriber subscriber, DialogInterface dlg ) { subscriber.onCompleted(); }
	
	public static Observable<String> fetchToken( Activity activity, Account account ) {
		// A null account gives an Observable that completes at once, without any request.
		return account != null ? Observable.create( TokenFetchAction.of( activity, account ) ) : Observable.<String>empty();
	}
	
	static void requestAuthToken( Activity activity, Account account, Subscriber subscriber ) {
		// The returned future is wrapped so that unsubscribing cancels the pending request. The
		// callback is delivered through the handler obtained from MainThread.
		subscriber.add( rx.subscriptions.Subscriptions.create( CancelFutureAction.of( ((AccountManager)activity.getSystemService( Context.ACCOUNT_SERVICE ))
				.getAuthToken( account, "oauth2:https://www.googleapis.com/auth/userinfo.email", null, activity, new AuthTokenCallback( subscriber ), MainThread.getHandler() ) ) ) );
	}
	
	static void cancelFuture( AccountManagerFuture<Bundle> future ) { future.cancel( false ); }
	
}
