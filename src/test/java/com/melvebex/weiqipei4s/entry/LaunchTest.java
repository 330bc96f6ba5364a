package com.melvebex.weiqipei4s.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

public class LaunchTest extends AppTestBase {

	@Test
	public void withoutAccountGoesToLogin() throws Exception {
		WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		next(welcome, LoginAct.class);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void withStoredAccountLogsInAndGoesToMain() throws Exception {
		storeDemoAccount();
		WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		next(welcome, MainActivity.class);
		assertEquals(1, App.getCurrentUser().getId());
		assertEquals(backend.store.user(1).token, App.getCurrentUser().getToken());
	}

	@Test
	public void offlineWithStoredAccountGoesToMain() throws Exception {
		Store.User user = backend.store.user(1);
		new AppCache(App.getmAppContext()).setmUser(user.mobile, user.password, "t0", "1", user.im);
		goOffline();
		WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		next(welcome, MainActivity.class);
		assertEquals(1, App.getCurrentUser().getId());
		assertEquals("t0", App.getCurrentUser().getToken());
		assertEquals(user.im, App.getCurrentUser().getIm());
	}

	@Test
	public void offlineAfterLogoutGoesToLogin() throws Exception {
		storeDemoAccount();
		next(Robolectric.buildActivity(WelcomeAct.class).setup().get(), MainActivity.class);
		// logged out as the settings screen does it
		new AppCache(App.getmAppContext()).setmUser("", "", "", "", "");
		goOffline();
		next(Robolectric.buildActivity(WelcomeAct.class).setup().get(), LoginAct.class);
	}

	private static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) App.getmAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
