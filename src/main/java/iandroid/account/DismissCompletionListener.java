package iandroid.account;

import android.content.DialogInterface;

import rx.k;

/**
 * Completes the subscriber whenever the picker closes, whether by OK, cancel, back or touch
 * outside.
 */
final class DismissCompletionListener implements DialogInterface.OnDismissListener {

	private final k subscriber;
	
	private DismissCompletionListener(k subscriber) {
		this.subscriber = subscriber;
	}
	
	public static DialogInterface.OnDismissListener of(k subscriber) {
		return new DismissCompletionListener( subscriber );
	}
	
	@Override
	public void onDismiss( DialogInterface dlg ) {
		GoogleAccountAuth.completeOnDismiss( subscriber, dlg );
	}

}
