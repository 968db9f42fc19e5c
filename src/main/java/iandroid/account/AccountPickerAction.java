package iandroid.account;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

/**
 * Carries the picker arguments until call() receives the subscriber, then hands them to
 * showAccountPicker. It keeps the context alive.
 */
final class AccountPickerAction implements Observable.OnSubscribe {
	private final Context context;
	private final boolean autoSelect;
	private final int titleResId;
	
	private AccountPickerAction( Context context, boolean autoSelect, int titleResId ) {
		this.context = context;
		this.autoSelect = autoSelect;
		this.titleResId = titleResId;
	}
	
	public static Observable.OnSubscribe of( Context context, boolean autoSelect, int titleResId ) {
		return new AccountPickerAction( context, autoSelect, titleResId );
	}

	@Override
	public void call( Object subscriber ) {
		GoogleAccountAuth.showAccountPicker( context, autoSelect, titleResId, (Subscriber)subscriber );
	}

}
