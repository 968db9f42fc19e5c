package iandroid.account;

import android.accounts.Account;

/**
 * Stateless, so one shared instance maps each Account to its name.
 */
final class AccountNameFunction implements c.a.a.d {
    private static final AccountNameFunction INSTANCE = new AccountNameFunction();

    private AccountNameFunction() {
        super();
    }
    
    public static c.a.a.d getInstance() {
    	return INSTANCE;
    }

	@Override
	public Object a( Object item ) {
		return GoogleAccountAuth.accountName( (Account)item );
	}
}
