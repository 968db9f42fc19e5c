package iandroid.account;

import android.content.Context;

import rx.d_2;
import rx.k;

/**
 * Carries the picker arguments until a() receives the subscriber, then hands them to
 * showAccountPicker. It keeps the context alive.
 */
final class AccountPickerAction implements d_2 {
	private final Context context;
	private final boolean autoSelect;
	private final int titleResId;
	
	private AccountPickerAction( Context context, boolean autoSelect, int titleResId ) {
		this.context = context;
		this.autoSelect = autoSelect;
		this.titleResId = titleResId;
	}
	
	public static d_2 of( Context context, boolean autoSelect, int titleResId ) {
		return new AccountPickerAction( context, autoSelect, titleResId );
	}

	@Override
	public void a( Object subscriber ) {
		GoogleAccountAuth.showAccountPicker( context, autoSelect, titleResId, (k)subscriber );
	}

}
