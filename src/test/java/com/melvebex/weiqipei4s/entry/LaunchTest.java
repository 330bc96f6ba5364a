package com.melvebex.weiqipei4s.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}
