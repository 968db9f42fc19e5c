/*
 * Maps each Account to its name string through one shared, stateless Function instance, which the
 * account picker uses to build the labels for its list.
 */
package iandroid.account;

import common.stream.function.Function;

import android.accounts.Account;

final class AccountNameFunction implements Function {
    private static final AccountNameFunction INSTANCE = new AccountNameFunction();

    private AccountNameFunction() {
        super();
    }
    
    public static Function getInstance() {
    	return INSTANCE;
    }

	@Override
	public Object apply( Object item ) {
		return GoogleAccountAuth.accountName( (Account)item );
	}
}
