package iandroid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sign-in (job 19): the only Google account is picked without a dialog, its token fetched, and
 * the sign-in stand-in turns both into the user id and key; without a token it fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountLoginTest {

	static class Result implements LoginListener {
		String userId, key, token;
		Throwable error;
		boolean failed;
		@Override public void onLoginSuccess(String userId, String key, String token) { this.userId = userId; this.key = key; this.token = token; }
		@Override public void onLoginFailure(Throwable error) { this.failed = true; this.error = error; }
	}

	@Test
	public void signsInWithTheOnlyAccountAndItsToken() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Account account = new Account("user@example.com", "com.google");
		AccountManager manager = AccountManager.get(activity);
		shadowOf(manager).addAccount(account);
		manager.setAuthToken(account, "oauth2:https://www.googleapis.com/auth/userinfo.email", "tok");

		Result result = new Result();
		AccountLogin.login(activity, "inoty", result);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("user@example.com", result.userId);
		assertEquals("tok", result.token);
		assertNotNull(result.key);
		assertEquals(64, result.key.length());
	}

	@Test
	public void failsWithoutTokenOrAccount() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Result noAccount = new Result();
		AccountLogin.login(activity, "inoty", noAccount);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(noAccount.failed);
		assertTrue(noAccount.error instanceof iandroid.AppException);

		shadowOf(AccountManager.get(activity)).addAccount(new Account("user@example.com", "com.google"));
		Result noToken = new Result();
		AccountLogin.login(activity, "inoty", noToken);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(noToken.failed);
		assertNull(noToken.userId);
	}
}
