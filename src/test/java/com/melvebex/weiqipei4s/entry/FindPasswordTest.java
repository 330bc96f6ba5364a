/*
 * Drives password recovery as a user would. The first test goes from the login screen's
 * forgotten-password link, through the code request and the reset screen, and back to a login with
 * the new password. The second checks that each help row on the recovery screen opens a web page
 * whose content and title match that row. The verification code is read from the backend's store,
 * keyed by mobile and purpose, so the request must succeed before the code is typed.
 */
package com.melvebex.weiqipei4s.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.common.FindPasswordMobileAct;
import com.melvebex.weiqipei4s.common.FindPasswordResetdAct;
import com.melvebex.weiqipei4s.common.HelpAct;
import com.melvebex.weiqipei4s.common.WebViewAct;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindPasswordTest extends AppTestBase {

	@Test
	public void findPasswordThenLogInWithTheNewOne() throws Exception {
		LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		click(login, R.id.tv_login_forget_password);
		FindPasswordMobileAct mobile = next(login, FindPasswordMobileAct.class);
		setText(mobile, R.id.et_find_password_mobile, "13800000000");
		click(mobile, R.id.btn_find_password_get_verification_code);
		waitFor(() -> "验证码发送成功！".equals(lastToast()));
		// The code is looked up for the same mobile under the findpass purpose, so it exists only
		// because the request on the previous click succeeded.
		setText(mobile, R.id.et_find_password_verification_code, backend.store.code("13800000000", "findpass"));
		click(mobile, R.id.btn_next_step);

		FindPasswordResetdAct reset = next(mobile, FindPasswordResetdAct.class);
		setText(reset, R.id.et_find_password_new, "newpass1");
		setText(reset, R.id.et_find_password_confirm, "newpass1");
		click(reset, R.id.btn_confirm);
		waitFor(reset::isFinishing);
		assertEquals("修改成功！", lastToast());
		// Robolectric does not pass the reset screen's result back by itself. Handing it to the
		// mobile screen is what makes that screen finish, as the next assertion needs.
		shadowOf(mobile).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), null);
		assertTrue(mobile.isFinishing());

		setText(login, R.id.et_login_mobile, "13800000000");
		setText(login, R.id.et_login_password, "newpass1");
		click(login, R.id.btn_login);
		next(login, MainActivity.class);
		// A login that succeeds with newpass1 and yields user id 1 shows the reset changed the
		// account for this mobile.
		assertEquals(1, App.getCurrentUser().getId());
	}

	@Test
	public void helpRowsOpenTheirPages() throws Exception {
		FindPasswordMobileAct mobile = Robolectric.buildActivity(FindPasswordMobileAct.class).setup().get();
		click(mobile, R.id.tv_help);
		HelpAct help = next(mobile, HelpAct.class);
		// rows and shown are parallel arrays: index i pairs a help row with text that its page
		// must contain.
		int[] rows = { R.id.rl_find_password_step, R.id.rl_contact_us, R.id.rl_other_about };
		String[] shown = { "第一步：输入注册手机号", "客服电话：400-800-1234", "使用帮助" };
		for (int i = 0; i < rows.length; i++) {
			click(help, rows[i]);
			WebViewAct web = next(help, WebViewAct.class);
			WebView page = (WebView) web.findViewById(R.id.wv_show);
			waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
			assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(shown[i]));
			// The web screen's title must equal the text of the row that opened it.
			assertEquals(texts(help.findViewById(rows[i])), texts(web.findViewById(R.id.tv_webview_title)));
		}
	}
}
