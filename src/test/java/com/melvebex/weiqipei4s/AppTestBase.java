package com.melvebex.weiqipei4s;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Starts the backend replacement for each test and points the app's hosts at it through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Backend backend;
	/** Threads left from earlier tests, whose clock has been reset. */
	private static Set<Thread> earlier;

	@Before
	public void startBackend() throws Exception {
		earlier = Thread.getAllStackTraces().keySet();
		backend = Backend.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(backend.port()));
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Idles the main looper (advancing its clock) until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not reached");
	}

	/** Waits until no thread this test started runs code of the given class, so its worker threads have ended. */
	protected static void waitForWorkersOf(Class<?> owner) throws Exception {
		waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> !earlier.contains(e.getKey())
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(owner.getName() + "$"))));
	}

	/** Stores the demo account, as a finished login leaves it, for the next launch. */
	protected void storeDemoAccount() {
		new AppCache(App.getmAppContext()).setmUser("13800000000", "123456", "", "", "");
	}

	/** Logs the demo account in as LoginAct does: the account stored and the user current. */
	protected static UserInfo logInDemoUser() throws Exception {
		UserInfo user = UserBiz.login("13800000000", "123456");
		user.setPassword("123456");
		user.setLoginMobile("13800000000");
		AppCache cache = App.getInstance().getAppCache();
		cache.setmUser("13800000000", "123456", user.getToken(), String.valueOf(user.getId()), user.getIm());
		cache.setmCurrentUser(user);
		return user;
	}

	/** The activity started next from the given one, built and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		if (!started[0].getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("started " + started[0].getComponent().getClassName());
		}
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	protected static String lastToast() {
		CharSequence text = ShadowToast.getTextOfLatestToast();
		return text == null ? null : text.toString();
	}

	protected static void setText(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	protected static void click(Activity act, int id) {
		act.findViewById(id).performClick();
	}

	/** All texts shown in a view tree. */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
