/*
 * Checks where the welcome screen leads when it starts: to login when no account is stored, and to
 * the main screen after an online login with stored credentials. When offline, it may also lead to
 * the main screen, using only the stored slots. Other tests check that tapping the ad holds the
 * timed launch until the screen resumes, and that back during the splash cancels it. The last two
 * cover the main screen started without a current user and a launch after the stored account has
 * been blanked. goOffline removes the shadow connectivity manager's active network, so the app
 * sees no connection.
 */
package com.melvebex.weiqipei4s.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.common.WebViewAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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
		// backend.plain must be empty after the login; if it is not, its contents are printed as
		// the failure message.
		assertTrue(backend.plain.toString(), backend.plain.isEmpty());
	}

	@Test
	public void adTapOpensItsPageAndHoldsTheLaunchUntilBack() throws Exception {
		storeDemoAccount();
		ActivityController<WelcomeAct> controller = Robolectric.buildActivity(WelcomeAct.class).setup();
		WelcomeAct welcome = controller.get();
		// The ad's click listener is set only some time after setup, so the tap waits for it.
		waitFor(() -> welcome.findViewById(R.id.img_ad).hasOnClickListeners());
		click(welcome, R.id.img_ad);
		WebViewAct ad = next(welcome, WebViewAct.class);
		WebView page = (WebView) ad.findViewById(R.id.wv_show);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("汽修配件，一点就通"));
		// Pausing the welcome screen, as the ad page coming forward would, then advancing the main
		// looper ten seconds, checks that the launch timer starts nothing while paused. The main
		// screen starts only after resume.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(shadowOf(welcome).getNextStartedActivity());
		controller.resume();
		next(welcome, MainActivity.class);
	}

	@Test
	public void offlineWithStoredAccountGoesToMain() throws Exception {
		Store.User user = backend.store.user(1);
		// only the stored slots, no saved login answer: the offline user is built from them
		new AppCache(App.getmAppContext()).setmUser(user.mobile, user.password, "t0", "1", user.im);
		goOffline();
		WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		next(welcome, MainActivity.class);
		assertEquals(1, App.getCurrentUser().getId());
		// The token is the stored slot t0, not the backend's own token, which shows that the user
		// was built offline without a login request.
		assertEquals("t0", App.getCurrentUser().getToken());
		assertEquals(user.im, App.getCurrentUser().getIm());
	}

	@Test
	public void offlineWithStoredAccountWithoutIdGoesToLogin() throws Exception {
		storeDemoAccount();
		goOffline();
		// Unlike offlineWithStoredAccountGoesToMain, only the way the account is stored differs
		// here, so the offline result depends on the stored slots alone.
		next(Robolectric.buildActivity(WelcomeAct.class).setup().get(), LoginAct.class);
	}

	@Test
	public void backDuringTheSplashOpensNothing() throws Exception {
		storeDemoAccount();
		WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		waitFor(() -> welcome.findViewById(R.id.img_ad).hasOnClickListeners());
		// Back is pressed after the ad is ready, while the splash timer is still running, so ten
		// seconds of looper time must then start nothing.
		welcome.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void mainRestartedWithoutUserOrStoredIdGoesToLogin() throws Exception {
		storeDemoAccount();
		// The main screen is built directly, with an account stored but no current user set, so it
		// must send the user to login and finish itself.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		next(main, LoginAct.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void offlineAfterLogoutGoesToLogin() throws Exception {
		storeDemoAccount();
		next(Robolectric.buildActivity(WelcomeAct.class).setup().get(), MainActivity.class);
		// logged out as the settings screen does it
		new AppCache(App.getmAppContext()).setmUser("", "", "", "", "");
		// Once offline, the welcome screen can only use the blanked stored account, which must
		// lead to login.
		goOffline();
		next(Robolectric.buildActivity(WelcomeAct.class).setup().get(), LoginAct.class);
	}

	private static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) App.getmAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With null set here, the shadow's getActiveNetworkInfo returns null, which is how the app
		// is made to see no network.
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
