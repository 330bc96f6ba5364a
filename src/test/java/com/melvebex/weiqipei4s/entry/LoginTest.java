/*
 * Checks the login screen. Valid credentials store the account in AppCache and open the main
 * screen. Empty fields and a wrong password each produce their own toast and leave the screen open
 * with nothing stored.
 */
package com.melvebex.weiqipei4s.entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

public class LoginTest extends AppTestBase {

	@Test
	public void loginStoresAccountAndGoesToMain() throws Exception {
		LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		setText(login, R.id.et_login_mobile, "13800000000");
		setText(login, R.id.et_login_password, "123456");
		click(login, R.id.btn_login);
		next(login, MainActivity.class);
		Store.User user = backend.store.user(1);
		// getmUser returns five slots in this order: mobile, password, token, id as a string, and
		// IM id. The token and IM id must match backend user 1.
		assertArrayEquals(new String[] { "13800000000", "123456", user.token, "1", user.im },
				new AppCache(App.getmAppContext()).getmUser());
		assertEquals(user.token, App.getCurrentUser().getToken());
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
		LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		click(login, R.id.btn_login);
		assertEquals("请输入手机号", lastToast());
		setText(login, R.id.et_login_mobile, "13800000000");
		click(login, R.id.btn_login);
		assertEquals("请输入密码", lastToast());
		setText(login, R.id.et_login_password, "654321");
		click(login, R.id.btn_login);
		// The wrong-password toast depends on the server's reply, so it is waited for. The two
		// empty-field toasts are checked right after their clicks.
		waitFor(() -> "密码错误".equals(lastToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// A null getmUser shows that the refused login wrote nothing to the cache.
		assertNull(new AppCache(App.getmAppContext()).getmUser());
		assertFalse(login.isFinishing());
	}
}
