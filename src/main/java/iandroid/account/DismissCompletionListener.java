/*
 * Completes the picker's subscriber whenever its dialog is dismissed, including after OK, so every
 * shown picker ends its stream whether or not it emitted an account.
 */
package iandroid.account;

import android.content.DialogInterface;

import rx.Subscriber;

final class DismissCompletionListener implements DialogInterface.OnDismissListener {

	private final Subscriber subscriber;
	
	private DismissCompletionListener(Subscriber subscriber) {
		this.subscriber = subscriber;
	}
	
	public static DialogInterface.OnDismissListener of(Subscriber subscriber) {
		return new DismissCompletionListener( subscriber );
	}
	
	@Override
	public void onDismiss( DialogInterface dlg ) {
		GoogleAccountAuth.completeOnDismiss( subscriber, dlg );
	}

}
