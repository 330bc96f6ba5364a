/*
 * Exercises the points mall screens against the test backend: the item list and its paging,
 * exchanging an item to a chosen address, the exchange and winning records, the referral screen
 * and the rule pages. Static helpers, also used by GuaJiangTest, reach the inner ListView of a
 * pull-to-refresh list and count its data rows. Others page the list by scrolling to the end or
 * pulling down, confirm the app's dialogs, build the next started activity and tap an address.
 * Each test seeds backend.store, logs in the demo user, drives the UI and then checks texts,
 * toasts and the store.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.fragment.personalcenter.AddressChooseAct;
import com.melvebex.weiqipei4s.pull.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Store;

public class MallTest extends AppTestBase {

	static ListView list(Activity act) {
		return ((PullToRefreshListView) act.findViewById(R.id.mylistview)).getRefreshableView();
	}

	static int rows(ListView lv) {
		// Header and footer rows are left out, so the count is the number of loaded records. A
		// list with no adapter yet counts as 0, which lets waitFor poll before the first load.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Scrolls back to the top and drags the list down, past the refresh distance. */
	static void pullDown(View v) throws Exception {
		ListView lv = ((PullToRefreshListView) v).getRefreshableView();
		lv.setSelection(0);
		waitFor(() -> lv.getFirstVisiblePosition() == 0);
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		// The gesture presses at y 10, moves to 60, 200 and 400 at 20 ms steps, and releases at
		// 100 ms. That makes a 390-pixel drag down from the top of the list.
		float[] ys = { 10, 60, 200, 400 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 400, 0));
	}

	/** Scrolls to the last row, which loads the next page. */
	static void scrollToEnd(ListView lv) {
		// The adapter count includes header and footer rows, so the list moves onto its very last
		// row.
		lv.setSelection(lv.getAdapter().getCount() - 1);
	}

	/** Taps the positive button of the app's own dialog now showing. */
	static void confirm() throws Exception {
		// Only a dialog whose window contains the app's sure_tv control can be confirmed this way.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.sure_tv).performClick();
	}

	/** The activity started next from the given one, built with its controller. */
	static <T extends Activity> ActivityController<T> started(Activity from, Class<T> cls) throws Exception {
		// A one-slot array lets the polling lambda keep the intent it found, because a lambda
		// cannot assign a local variable.
		Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent[0]).setup();
	}

	static void tapAddress(AddressChooseAct act, int position) throws Exception {
		ListView lv = (ListView) act.findViewById(R.id.address_list);
		// Waiting for more children than the position ensures the tapped row is laid out. The
		// position also serves as the row id.
		waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > position);
		lv.performItemClick(lv.getChildAt(position), position, position);
	}

	@Test
	public void mallShowsPointsLotteryAndGoodsPaged() throws Exception {
		// Eight items, ids 6 to 13, join the five the list shows in the next test. The first page
		// holds 10 of the 13, reaching the end loads the last 3, and a pull-down drops back to the
		// first 10.
		for (int i = 6; i <= 13; i++) {
			Store.MallItem m = new Store.MallItem();
			m.id = i;
			m.title = "礼品" + i;
			m.jifen = 10 * i;
			m.price = "9.00";
			m.create_time = "2020-01-01 00:00:00";
			backend.store.mallItems.put(i, m);
		}
		logInDemoUser();
		JiFenShangChengActivity act = Robolectric.buildActivity(JiFenShangChengActivity.class).setup().get();
		ListView lv = list(act);
		waitFor(() -> rows(lv) == 10);
		assertEquals("我的积分:100", ((TextView) act.findViewById(R.id.wodejifen_tv)).getText().toString());
		String picture = "http://www.shop-images.example/uploads/choujiang/guajiang.png";
		// Cache keys are matched by URL prefix, so any cached entry for that picture counts as
		// loaded.
		waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(picture)));
		scrollToEnd(lv);
		waitFor(() -> rows(lv) == 13);
		pullDown(act.findViewById(R.id.mylistview));
		waitFor(() -> rows(lv) == 10);
		act.findViewById(R.id.img).performClick();
		next(act, GuaJiangActivity.class);
	}

	@Test
	public void exchangeItemToChosenAddress() throws Exception {
		logInDemoUser();
		JiFenShangChengActivity mall = Robolectric.buildActivity(JiFenShangChengActivity.class).setup().get();
		ListView lv = list(mall);
		// Waiting for a second child as well ensures child 1 exists before it is tapped.
		waitFor(() -> rows(lv) == 5 && lv.getChildCount() > 1);
		lv.getChildAt(1).findViewById(R.id.myrel).performClick();
		ActivityController<JiFenShangChengXiangQingActivity> screen = started(mall, JiFenShangChengXiangQingActivity.class);
		JiFenShangChengXiangQingActivity item = screen.get();
		TextView address = (TextView) item.findViewById(R.id.address_tv);
		waitFor(() -> address.getText().length() > 0);
		assertEquals("100积分", ((TextView) item.findViewById(R.id.yonghudangqianjifen_tv)).getText().toString());
		click(item, R.id.dizhi_rel);
		AddressChooseAct choose = next(item, AddressChooseAct.class);
		tapAddress(choose, 1);
		waitFor(() -> choose.isFinishing());
		// The address is checked only after the item screen is paused and resumed, as happens when
		// returning from the address screen.
		screen.pause().resume();
		waitFor(() -> address.getText().toString().endsWith("建国路100号"));
		click(item, R.id.duihuan_tv);
		confirm();
		waitFor(() -> item.isFinishing());
		assertEquals("兑换成功!", lastToast());
		// 100 points less the 80 taken for the one piece recorded (num 1).
		assertEquals(20, backend.store.user(1).jifen);
		Store.Exchange e = backend.store.exchanges.get(backend.store.exchanges.size() - 1);
		assertEquals(1, e.jifen_shop_id);
		assertEquals(1, e.num);
		assertTrue(e.address, e.address.endsWith("建国路100号"));
		assertTrue(backend.plain.toString(), backend.plain.isEmpty());
	}

	@Test
	public void exchangeAndWinningRecordsArePaged() throws Exception {
		// Fourteen records of each kind join one already in the store, giving the 15 that
		// pageThrough expects. Seconds 10 to 23 give each record its own creation time.
		for (int i = 0; i < 14; i++) {
			Store.Exchange e = new Store.Exchange();
			e.id = 100 + i;
			e.userid = 1;
			e.jifen_shop_id = 1;
			e.address = "记录" + i;
			e.create_time = "2020-01-01 00:00:" + (10 + i);
			backend.store.exchanges.add(e);
			Store.Draw d = new Store.Draw();
			d.id = 100 + i;
			d.userid = 1;
			d.is_zhongjiang = 1;
			d.zhongjiang_desc = "三等奖 精洗车服务券";
			d.create_time = e.create_time;
			backend.store.draws.add(d);
		}
		logInDemoUser();
		pageThrough(Robolectric.buildActivity(DuiHuanJiLuActivity.class).setup().get());
		pageThrough(Robolectric.buildActivity(ZhongJiangJiLuActivity.class).setup().get());
	}

	/**
	 * 15 records: page 1; offline, the end fails to load page 2; online again, the end loads page 2;
	 * pull-down goes back to page 1, the end loads page 2 again.
	 */
	private void pageThrough(Activity act) throws Exception {
		ListView lv = list(act);
		waitFor(() -> rows(lv) == 10);
		// With the HTTPS proxy port set to 1, the page-2 request fails. The failure shows up as
		// the "request failed" log line under tag AsyGet.
		System.setProperty("https.proxyPort", "1");
		scrollToEnd(lv);
		waitFor(() -> ShadowLog.getLogsForTag("AsyGet").stream().anyMatch(l -> "request failed".equals(l.msg)));
		// Clearing the log stops this failure from satisfying a later wait on the same line.
		ShadowLog.clear();
		System.setProperty("https.proxyPort", String.valueOf(backend.port()));
		// Going back to the top first makes the next scroll to the end a fresh arrival there,
		// which loads page 2 again.
		lv.setSelection(0);
		waitFor(() -> lv.getFirstVisiblePosition() == 0);
		scrollToEnd(lv);
		waitFor(() -> rows(lv) == 15);
		pullDown(act.findViewById(R.id.mylistview));
		waitFor(() -> rows(lv) == 10);
		scrollToEnd(lv);
		waitFor(() -> rows(lv) == 15);
	}

	@Test
	public void referralRecordsAndSharePanel() throws Exception {
		logInDemoUser();
		TuiJiangYouJiangActivity act = Robolectric.buildActivity(TuiJiangYouJiangActivity.class).setup().get();
		TextView points = (TextView) act.findViewById(R.id.jifen_tv);
		waitFor(() -> points.getText().toString().equals("100积分"));
		String totals = texts(act.findViewById(R.id.mScrollView));
		assertTrue(totals, totals.startsWith("推荐好友累计获赠积分\n20\n分享邀请好友\n剩余积分：\n100积分\n"));
		// Two referral rows are expected, with the number ending 0002 listed above the one ending
		// 0001.
		waitFor(() -> ((ListView) act.findViewById(R.id.mylistview)).getChildCount() == 2);
		String shown = texts(act.findViewById(R.id.mylistview));
		assertTrue(shown, shown.matches("(?s).*13800000002.*未激活.*13800000001.*已激活.*"));
		click(act, R.id.fenxiangyaoqinghaoyou_tv);
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		// The share panel lists four targets, and tapping the first ends in the success toast.
		assertEquals(4, panel.getListView().getAdapter().getCount());
		assertEquals("微信", panel.getListView().getAdapter().getItem(0));
		shadowOf(panel).clickOnItem(0);
		assertEquals("分享成功", lastToast());
	}

	@Test
	public void mallRulePages() throws Exception {
		logInDemoUser();
		Activity mall = Robolectric.buildActivity(JiFenShangChengActivity.class).setup().get();
		click(mall, R.id.right_tv);
		assertRules(next(mall, WebViewActivity.class), "积分商城规则", "兑换商品将扣除相应积分");
		Activity referral = Robolectric.buildActivity(TuiJiangYouJiangActivity.class).setup().get();
		click(referral, R.id.right_tv);
		assertRules(next(referral, WebViewActivity.class), "推荐有奖", "推荐好友注册微汽配");
	}

	private static void assertRules(Activity page, String title, String text) throws Exception {
		TextView content = (TextView) page.findViewById(R.id.name_tv);
		waitFor(() -> content.getText().toString().contains(text));
		assertEquals(title, ((TextView) page.findViewById(R.id.center_tv)).getText().toString());
	}

	@Test
	public void exchangeRefusedWithoutEnoughPointsShowsServerMessage() throws Exception {
		logInDemoUser();
		// The screen is opened directly with extras for item 2 and 100 user points. The server
		// refuses the exchange with its own message, so the screen stays open and the store keeps
		// the 100 points.
		Activity item = Robolectric.buildActivity(JiFenShangChengXiangQingActivity.class,
				new Intent().putExtra("shopid", "2").putExtra("yonghujifen", "100")).setup().get();
		TextView address = (TextView) item.findViewById(R.id.address_tv);
		waitFor(() -> address.getText().length() > 0);
		click(item, R.id.duihuan_tv);
		confirm();
		waitFor(() -> "积分不足".equals(lastToast()));
		assertFalse(item.isFinishing());
		assertEquals(100, backend.store.user(1).jifen);
	}
}
