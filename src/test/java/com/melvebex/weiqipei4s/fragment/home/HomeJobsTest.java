/*
 * Runs the main screen and its home tab as a user would. The tests cover tab switching with
 * badges, recreation, restart after a crash, the update download, banners per province, the
 * scrolling car row, province choice, search, car-type search, shop detail actions, and reporting
 * calls made from search results. The static helpers are shared: main logs the demo user in and
 * waits for the banner and car grid; open builds whatever activity was started next from its
 * intent; results waits for a shop list of a given size. dialFromResults leaves a stopped results
 * screen after dialling the first shop, so the two call tests can either resume it or drive the
 * phone state.
 */
package com.melvebex.weiqipei4s.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.fragment.chat.hx.ChatActivity;
import com.melvebex.weiqipei4s.view.IndexViewPager;
import com.melvebex.weiqipei4s.view.wheel.WheelView;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen and home jobs, driven as a user runs them. */
public class HomeJobsTest extends AppTestBase {

	/** Logs the demo account in as LoginAct does and opens the main screen on its home tab. */
	static MainActivity main() throws Exception {
		logInDemoUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The banner adapter and the car grid exist only after the home tab's loads have finished,
		// so together they mark a ready home screen.
		waitFor(() -> banner(main).getAdapter() != null && main.findViewById(R.id.gv_cars) != null);
		return main;
	}

	static IndexViewPager banner(Activity act) {
		return (IndexViewPager) act.findViewById(R.id.viewPager);
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static void tap(View v, float y) {
		long t = SystemClock.uptimeMillis();
		// Sends a down event and, 50 ms later, an up event at x 10 and the given y, so views that
		// read raw touches see a tap at that height.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
	}

	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) throws Exception {
		// A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
		// removes the intent from the queue, so it must be kept on the first successful poll.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		// The activity is built from the started intent itself, so its extras reach onCreate.
		return Robolectric.buildActivity(cls, started[0]).setup();
	}

	static SearchResultListView results(Activity act, int rows) throws Exception {
		SearchResultListView list = (SearchResultListView) act.findViewById(R.id.lv_shoplist);
		// The adapter counts two items more than the shop rows, so 2 shops mean a count of 4.
		waitFor(() -> list.getAdapter().getCount() == rows + 2);
		return list;
	}

	@Test
	public void tabsSwitchBadgesClearAndBackGoesToBackground() throws Exception {
		MainActivity main = main();
		main.sendBroadcast(new Intent("showMsgF"));
		main.sendBroadcast(new Intent("showOrderF"));
		// Both badges must be visible before the tabs that clear them are opened; otherwise the
		// GONE checks below would prove nothing.
		waitFor(() -> main.findViewById(R.id.xiaoxi_new_count).getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.gerenzhongxin_new_count).getVisibility() == View.VISIBLE);
		click(main, R.id.shangjia_btn);
		waitFor(() -> texts(main.findViewById(R.id.fragment_container)).startsWith("消息"));
		assertEquals(View.GONE, main.findViewById(R.id.xiaoxi_new_count).getVisibility());
		assertTrue(main.findViewById(R.id.shangjia_btn).isSelected());
		assertFalse(main.findViewById(R.id.shouye_btn).isSelected());
		click(main, R.id.wode_btn);
		waitFor(() -> texts(main.findViewById(R.id.fragment_container)).contains("伟业汽修厂"));
		assertEquals(View.GONE, main.findViewById(R.id.gerenzhongxin_new_count).getVisibility());
		main.onBackPressed();
		// Back on the main screen moves the task to the background and does not finish the
		// activity.
		assertTrue(shadowOf(main).isTaskMovedToBack());
		assertFalse(main.isFinishing());
	}

	@Test
	public void recreatedMainScreenHoldsOneHomeTabAndSwitchesTabs() throws Exception {
		logInDemoUser();
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> banner(ctl.get()).getAdapter() != null && ctl.get().findViewById(R.id.gv_cars) != null);
		// recreate destroys the activity and builds it again. The container must then hold exactly
		// one child, not a second home tab on top of the restored one.
		MainActivity main = ctl.recreate().get();
		ViewGroup container = (ViewGroup) main.findViewById(R.id.fragment_container);
		waitFor(() -> container.getChildCount() == 1);
		click(main, R.id.shangjia_btn);
		waitFor(() -> texts(container).startsWith("消息"));
	}

	@Test
	public void workerCrashAfterTheMainScreenClosedRestartsIt() throws Exception {
		logInDemoUser();
		// The home tab's loads wait behind another task, so they end after the screen has closed; no crash.
		CountDownLatch held = new CountDownLatch(1);
		// AsyncTask's serial executor runs one task at a time, so this blocking task holds every
		// serial task queued after it until countDown.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		held.countDown();
		// The pool must be idle and the main looper drained, so every late result has been
		// delivered to the destroyed screen before the crash is simulated.
		waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The app's default handler is called directly with a made-up exception, and it must start
		// MainActivity again through the application.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(), new RuntimeException("worker"));
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
	}

	@Test
	public void newVersionIsDownloadedCheckedAndInstalled() throws Exception {
		// Raising version to 1.1 in the 4s settings makes the app find an update when the main
		// screen starts.
		backend.store.settings.getAsJsonObject("4s").addProperty("version", "1.1");
		MainActivity main = main();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("最新版本1.1,是否下载？\n修复已知问题，提升稳定性。"));
		// tv_dialog_call accepts the download.
		dialog.findViewById(R.id.tv_dialog_call).performClick();
		Intent[] install = new Intent[1];
		// The install intent is started only after the download ends, so it is polled for.
		waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(install[0].getData().getPath().endsWith("weiqipei/WeiQiPei4s.apk"));
		// A non-empty file at the intent's path shows that the download was written to disk.
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 carries the finished-download title.
		assertEquals("下载完成", shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
		assertTrue(MainActivity.isUpdate);
	}

	@Test
	public void homeShowsOwnProvinceItsBannersAndTheCatalogue() throws Exception {
		MainActivity main = main();
		assertEquals("山东省", text(main, R.id.tv_home_position));
		assertEquals("370000", App.getInstance().getAppCache().getCurrentPosition());
		// 3 banners of the province, with two padding pages at each end
		assertEquals(7, banner(main).getAdapter().getCount());
		assertTrue(texts(main.findViewById(R.id.lv_car_type)).startsWith("大众\n朗逸\n帕萨特\n速腾\n途观\n丰田"));
		// A tap at height 10 on the banner opens the detail screen of shop 101.
		tap(banner(main), 10);
		Intent shop = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopDetailAct.class.getName(), shop.getComponent().getClassName());
		assertEquals(101, shop.getIntExtra("userid", -1));
	}

	@Test
	public void theBannerIsLaidOutOnceAndStopsTurningWhenTheScreenCloses() throws Exception {
		logInDemoUser();
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		IndexViewPager pager = banner(ctl.get());
		waitFor(() -> pager.getAdapter() != null);
		// The pager's grandparent holds one child, so the banner was added only once.
		assertEquals(1, ((ViewGroup) pager.getParent().getParent()).getChildCount());
		ctl.pause().stop().destroy();
		// The page is read after destroy. With turning stopped, 4.5 s of real time plus a later
		// waitFor must leave it unchanged.
		int page = pager.getCurrentItem();
		// longer than the 4 s between turns
		Thread.sleep(4500);
		// The condition is already true; this waitFor is there so pending main-thread work runs
		// before the page is compared.
		waitFor(() -> true);
		assertEquals(page, pager.getCurrentItem());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void aRowOfElevenModelsScrollsToItsEnd() throws Exception {
		JsonArray models = backend.store.cartypes.get(0).getAsJsonObject().getAsJsonArray("level");
		// Copies of the first model are appended to the first car type's level list until it holds
		// 11.
		while (models.size() < 11) {
			models.add(models.get(0).deepCopy());
		}
		MainActivity main = main();
		// 6 columns of a fifth of the screen each
		assertEquals(App.screenWidth / 5 * 6, main.findViewById(R.id.gv_cars).getLayoutParams().width);
		View row = main.findViewById(R.id.hsv_home_cars), arrow = main.findViewById(R.id.iv_home_car_pro);
		// With more columns than the screen holds, the arrow starts out visible.
		assertEquals(View.VISIBLE, arrow.getVisibility());
		long t = SystemClock.uptimeMillis();
		// A drag from x 350 to x 0 scrolls the row as far as it can go.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 350, 50, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 50, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 50, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 50, 0));
		// at the end of the row the arrow goes
		waitFor(() -> arrow.getVisibility() == View.GONE);
		// Six columns of screenWidth/5 are one column wider than the screen, so the furthest
		// scroll is screenWidth/5. For a 720 px screen, the grid is 864 wide and scrolls 144.
		assertEquals(App.screenWidth / 5, row.getScrollX());
	}

	@Test
	public void chosenProvinceComesBackAndItsBannersLoad() throws Exception {
		MainActivity main = main();
		click(main, R.id.tv_home_position);
		SelectProvinceAct select = open(main, SelectProvinceAct.class).get();
		WheelView wheel = (WheelView) select.findViewById(R.id.province);
		// The wheel first settles on row 1, the home province that main() leaves set.
		waitFor(() -> wheel.getCurrentItem() == 1);
		// the row below 山东省
		tap(wheel, wheel.getHeight() / 2 + wheel.getHeight() / 7);
		waitFor(() -> wheel.getCurrentItem() == 2);
		click(select, R.id.tv_select_province_confirm);
		assertTrue(select.isFinishing());
		// The picker's result is delivered to main by hand, as nothing else carries it back here.
		shadowOf(main).receiveResult(select.getIntent(), shadowOf(select).getResultCode(),
				shadowOf(select).getResultIntent());
		// 广东省 has no banners of its own: the 2 national ones
		waitFor(() -> banner(main).getAdapter().getCount() == 6);
		assertEquals("广东省", text(main, R.id.tv_home_position));
		// The chosen province's code replaces 370000 as the cached current position.
		assertEquals("440000", App.getInstance().getAppCache().getCurrentPosition());
	}

	@Test
	public void searchFromHomeListsMatchingShops() throws Exception {
		MainActivity main = main();
		click(main, R.id.iv_search);
		SearchAct search = open(main, SearchAct.class).get();
		// Hot searches load from the backend, so they are waited for before anything is typed.
		waitFor(() -> texts(search.findViewById(R.id.ll_hot_search)).startsWith("热门搜索\n刹车片\n机油\n朗逸\n轮胎"));
		setText(search, R.id.et_home_search, "刹车片");
		click(search, R.id.tv_home_search);
		// The history row is written as soon as the search runs, before the results screen opens.
		assertEquals("历史搜索\n刹车片\n", texts(search.findViewById(R.id.ll_history_search)));
		SearchResultAct result = open(search, SearchResultAct.class).get();
		results(result, 2);
		assertTrue(texts(result.getWindow().getDecorView()).contains("刹车片\n安达汽配\n朗逸  速腾  帕萨特  \n顺通汽车配件"));
	}

	@Test
	public void carTypeTapSearchesShopsOfThatType() throws Exception {
		MainActivity main = main();
		GridView cars = (GridView) main.findViewById(R.id.gv_cars);
		// Clicking item 1 of the car grid must open the results with type 1.
		cars.performItemClick(cars.getChildAt(1), 1, 0);
		SearchResultAct result = open(main, SearchResultAct.class).get();
		assertEquals(1, result.getIntent().getIntExtra("type", -1));
		results(result, 2);
		assertTrue(texts(result.getWindow().getDecorView()).contains("帕萨特\n安达汽配\n朗逸  速腾  帕萨特  \n大众原厂配件行"));
	}

	@Test
	public void shopDetailShowsShopAndGoodsTakesLikeContactAndChat() throws Exception {
		main();
		Intent intent = new Intent(App.getmAppContext(), ShopDetailAct.class).putExtra("userid", 103);
		ShopDetailAct detail = Robolectric.buildActivity(ShopDetailAct.class, intent).setup().get();
		// ll_goods holding one child marks that the shop's goods have loaded.
		waitFor(() -> ((ViewGroup) detail.findViewById(R.id.ll_goods)).getChildCount() == 1);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown.contains("诚信汽配城\n主营：雅阁  思域  CR-V  "));
		assertTrue(shown.contains("联系电话\n0531-83330003\n店铺地址\n济南市槐荫区经十西路66号"));
		assertTrue(shown.contains("雅阁空调滤芯  ￥38.00\n活性炭"));
		click(detail, R.id.rl_zan);
		// The like raises the count to 5, both on screen and in the backend's record for shop 103.
		waitFor(() -> "5".equals(text(detail, R.id.tv_zan_count)));
		assertEquals(5, backend.store.shops.get(103).zan);
		click(detail, R.id.add_contacts);
		waitFor(() -> "已是联系人".equals(text(detail, R.id.add_contacts)));
		assertTrue(backend.store.user(1).contacts.contains(103));
		click(detail, R.id.ll_chat);
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat target is the shop's user id with the prefix wqp: 103 becomes wqp103.
		assertEquals("wqp103", chat.getStringExtra("userId"));
		click(detail, R.id.tv_tel1);
		// tv_tel1 opens a dialog that shows the number, and does not call at once.
		assertEquals("0531-83330003", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_dialog_num)).getText().toString());
	}

	/** The results of a search for 刹车片 in the home tab's province, the first shop's phone dialled. */
	static ActivityController<SearchResultAct> dialFromResults() throws Exception {
		main();
		Intent intent = new Intent(App.getmAppContext(), SearchResultAct.class).putExtra("searchParm", "刹车片").putExtra("type", 0);
		ActivityController<SearchResultAct> ctl = Robolectric.buildActivity(SearchResultAct.class, intent).setup();
		// Child 1 of the list is the row dialled. Its dial icon opens a dialog whose
		// tv_dialog_call starts ACTION_CALL with that shop's number.
		results(ctl.get(), 2).getChildAt(1).findViewById(R.id.bodadianhua_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_call).performClick();
		Intent call = shadowOf(ctl.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0531-81110001", call.getDataString());
		// the dialler comes to the front
		return ctl.pause().stop();
	}

	@Test
	public void callIsReportedOnReturnToResults() throws Exception {
		ActivityController<SearchResultAct> ctl = dialFromResults();
		// Coming back through restart and resume reports the call, with shop 101, user 1 and the
		// dialled number.
		ctl.restart().resume();
		waitFor(() -> ShadowToast.showedToast("已记录本次通话"));
		assertEquals(1, backend.store.calls.size());
		assertEquals(101, backend.store.calls.get(0).shopid);
		assertEquals(1, backend.store.calls.get(0).userid);
		assertEquals("0531-81110001", backend.store.calls.get(0).shop_tel);
		assertTrue(backend.plain.toString(), backend.plain.isEmpty());
	}

	@Test
	public void callIsReportedOnceWhenThePhoneGoesIdle() throws Exception {
		ActivityController<SearchResultAct> ctl = dialFromResults();
		TelephonyManager tm = (TelephonyManager) App.getmAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		// Shadow setCallState also notifies registered phone-state listeners. The broadcast covers
		// the off-hook state, while the later IDLE change reaches the app without a broadcast.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		App.getmAppContext().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		waitFor(() -> true);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		waitFor(() -> ShadowToast.showedToast("已记录本次通话"));
		assertEquals(101, backend.store.calls.get(0).shopid);
		// Resuming after the idle report must not record the same call a second time, so the count
		// stays at 1.
		ctl.restart().resume();
		waitFor(() -> true);
		assertEquals(1, backend.store.calls.size());
		assertTrue(backend.plain.toString(), backend.plain.isEmpty());
	}
}
