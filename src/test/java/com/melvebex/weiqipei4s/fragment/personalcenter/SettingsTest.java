/*
 * Tests of the settings screen opened from the personal tab: changing the password, calling
 * customer service, the about page, the update offer and its download, and logging out.
 * shownDialog() waits until the latest dialog is showing and has its confirm button, which the
 * tests then tap. tap() sends a real touch through the window for a view that needs it. Results of
 * the settings screen are handed back to the main screen with receiveResult. Stored account state
 * is checked through a new AppCache or a fresh WelcomeAct, so the tests see what was saved rather
 * than what sits in memory.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import static com.melvebex.weiqipei4s.fragment.personalcenter.PersonalCenterTest.personalTab;
import static com.melvebex.weiqipei4s.fragment.personalcenter.PersonalCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.common.WebViewAct;
import com.melvebex.weiqipei4s.entry.LoginAct;
import com.melvebex.weiqipei4s.entry.WelcomeAct;
import com.melvebex.weiqipei4s.view.CallDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Settings: password, customer service, about, update, log out. */
public class SettingsTest extends AppTestBase {

	static Dialog shownDialog() throws Exception {
		// A dialog counts as ready only when it is showing and its confirm button has been
		// created.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_call) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** A finger tap at the middle of the view, dispatched from the window's root. */
	static void tap(View v) throws Exception {
		// The view's position in its window gives the point at its centre; a down event at time 0
		// and an up event at 10 ms, both sent from the root view, go through the normal touch
		// handling, and the final wait lets queued work run.
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		waitFor(() -> true);
	}

	@Test
	public void changedPasswordIsKeptForTheNextLaunch() throws Exception {
		MainActivity main = personalTab();
		click(main, R.id.rl_my_set);
		SettingActivity settings = next(main, SettingActivity.class);
		click(settings, R.id.set_password);
		SetPasswordActivity set = next(settings, SetPasswordActivity.class);
		setText(set, R.id.old_password, "123456");
		setText(set, R.id.new_password, "654321");
		setText(set, R.id.affirm_password, "654321");
		click(set, R.id.ok);
		waitFor(() -> set.isFinishing());
		assertEquals("密码修改成功", lastToast());
		// The new password is stored on the server.
		assertEquals("654321", backend.store.user(1).password);
		waitForWorkersOf(SetPasswordActivity.class);
		// the next launch logs in by itself with the stored account
		WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		next(welcome, MainActivity.class);
	}

	@Test
	public void customerServiceAboutAndUpdate() throws Exception {
		MainActivity main = personalTab();
		// Raising the server's version to 1.1 makes the update offer appear later.
		backend.store.settings.getAsJsonObject("4s").add("version", new JsonPrimitive("1.1"));
		click(main, R.id.rl_my_set);
		// The start intent is peeked so that the settings result can be handed back to the main
		// screen with it.
		Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
		SettingActivity settings = next(main, SettingActivity.class);

		click(settings, R.id.customer_service_phone);
		Dialog call = shownDialog();
		assertTrue(call instanceof CallDialog);
		assertEquals("400-800-1234", ((TextView) call.findViewById(R.id.tv_call_dialog_num)).getText().toString());
		call.findViewById(R.id.tv_dialog_call).performClick();
		Intent dial = shadowOf(settings).getNextStartedActivity();
		// Confirming the dialog starts a direct call to the service number.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());

		click(settings, R.id.about_us);
		WebViewAct about = next(settings, WebViewAct.class);
		WebView page = (WebView) about.findViewById(R.id.wv_show);
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		// The about page shows the content of html5 entry 6 from the store.
		assertEquals(backend.store.html5.get(6).content, shadowOf(page).getLastLoadDataWithBaseURL().data);

		tap(settings.findViewById(R.id.btn_show_version));
		Dialog update = shownDialog();
		assertEquals("最新版本1.1,是否下载？", ((TextView) update.findViewById(R.id.tv_toast_str)).getText().toString());
		update.findViewById(R.id.tv_dialog_call).performClick();
		// Accepting the update finishes the settings screen with a result for the main screen.
		assertTrue(settings.isFinishing());
		// the personal tab gets the download path and downloads it
		shadowOf(main).receiveResult(started, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		// The download of the offered version fails, and the main screen shows its exception
		// message.
		waitFor(() -> main.getString(R.string.msg_new_version_detect_exception).equals(lastToast()));
	}

	@Test
	public void updateDownloadThatFailsAtOnceShowsTheError() throws Exception {
		MainActivity main = personalTab();
		click(main, R.id.rl_my_set);
		Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
		// the download is gone from the server before any byte arrives
		shadowOf(main).receiveResult(started, 10003, new Intent().putExtra("path", "http://www.yuanyewang.cn/download/gone.apk"));
		waitFor(() -> main.getString(R.string.msg_new_version_detect_exception).equals(lastToast()));
	}

	@Test
	public void logoutClearsTheAccountAndShowsLogin() throws Exception {
		MainActivity main = personalTab();
		click(main, R.id.rl_my_set);
		SettingActivity settings = next(main, SettingActivity.class);
		click(settings, R.id.logout);
		shownDialog().findViewById(R.id.tv_dialog_call).performClick();
		waitFor(() -> settings.isFinishing() && main.isFinishing());
		// A new AppCache reads the stored account, so this checks what was saved rather than what
		// is in memory.
		assertEquals("", new AppCache(App.getmAppContext()).getmUser()[0]);
		// Logging out closes the settings and main screens and opens the login screen.
		next(main, LoginAct.class);
	}
}
