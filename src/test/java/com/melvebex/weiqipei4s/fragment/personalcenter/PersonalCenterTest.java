/*
 * Tests of the personal tab of the main screen: the profile card, order badges, voucher and points
 * hints, daily sign-in, and editing the profile. personalTab() is shared with the other
 * personal-center tests. It logs the demo user in, clears the cached sign-in reward, opens the
 * tab, and waits until the reward has been read again from the server settings, so each test
 * starts from a loaded tab. The tests then compare the views with user 1 and the orders in
 * backend.store, and hand child results back to the main screen with receiveResult.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.jifenshangcheng.JiFenShangChengActivity;
import com.melvebex.weiqipei4s.jifenshangcheng.TuiJiangYouJiangActivity;
import com.melvebex.weiqipei4s.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The personal tab: profile card, daily sign-in, order badges, points. */
public class PersonalCenterTest extends AppTestBase {

	/** Logs the demo account in as LoginAct leaves it, and opens the personal tab of the main screen. */
	static MainActivity personalTab() throws Exception {
		UserInfo user = logInDemoUser();
		AppCache cache = App.getInstance().getAppCache();
		cache.setQiandao(0); // set again when the main screen has read the system settings
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.wode_btn);
		// The wait needs both the tab's view and a positive sign-in reward; the reward was reset
		// to 0 above, so a positive value means the settings have arrived.
		waitFor(() -> main.findViewById(R.id.tv_points_hint) != null && cache.getQiandao() > 0);
		return main;
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * An empty string stands for a hidden badge, so a tab with no count compares unequal to any
	 * number.
	 */
	static String badge(Activity act, int tab) {
		TextView count = (TextView) act.findViewById(tab).findViewById(R.id.tv_tab_new_count);
		return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
	}

	@Test
	public void cardBadgesPointsAndDailySignIn() throws Exception {
		MainActivity main = personalTab();
		// The demo user starts with 100 points.
		waitFor(() -> text(main, R.id.tv_points_hint).equals("100积分"));
		assertEquals("伟业汽修厂", text(main, R.id.tv_store_name));
		assertEquals("收货地址：山东省济南市历下区经十路88号伟业汽修厂", text(main, R.id.tv_address));
		// The badges count 4 orders to pay and 2 refunds.
		waitFor(() -> badge(main, R.id.fl_personalcenter_order_tab_bepayment).equals("4"));
		assertEquals("2", badge(main, R.id.fl_personalcenter_order_tab_refund));
		assertEquals("￥60.00", text(main, R.id.tv_voucher_hint));
		click(main, R.id.rl_my_points);
		assertEquals(JiFenShangChengActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.rl_my_share);
		assertEquals(TuiJiangYouJiangActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.iv_sign);
		waitFor(() -> main.findViewById(R.id.signed).getVisibility() == View.VISIBLE);
		assertEquals("签到成功,+5积分", lastToast());
		// Signing in adds 5 points: 100 plus 5 is 105, both in the store and in the app's current
		// user.
		assertEquals(105, backend.store.user(1).jifen);
		assertEquals(105, App.getCurrentUser().getPoints());
	}

	@Test
	public void badgesRecountWhenTheOrderListReturns() throws Exception {
		MainActivity main = personalTab();
		waitFor(() -> badge(main, R.id.fl_personalcenter_order_tab_bepayment).equals("4"));
		click(main, R.id.fl_personalcenter_order_tab_bepayment);
		// The intent is taken so that OrderAct can be built from it and its result handed back to
		// the main screen later.
		Intent list = shadowOf(main).getNextStartedActivityForResult().intent;
		OrderAct orders = Robolectric.buildActivity(OrderAct.class, list).setup().get();
		ListView rows = (ListView) orders.findViewById(R.id.lv_orderinfos);
		// More than one child row is needed so that row 1 exists.
		waitFor(() -> OrderTestBase.rows(orders) == 4 && rows.getChildCount() > 1);
		// the user opens the payment of an order and backs out; meanwhile a new order came in
		rows.getChildAt(1).findViewById(R.id.button_order_confirm).performClick();
		Intent pay = shadowOf(orders).getNextStartedActivityForResult().intent;
		backend.store.createOrder(1, 101, "88", null);
		// The payment screen is cancelled without paying, so the order list itself has nothing to
		// refresh.
		shadowOf(orders).receiveResult(pay, Activity.RESULT_CANCELED, null);
		click(orders, R.id.ll_back);
		assertTrue(orders.isFinishing());
		// Handing the list's result to the main screen makes it recount: the 4 orders to pay plus
		// the new one make 5.
		shadowOf(main).receiveResult(list, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
		waitFor(() -> badge(main, R.id.fl_personalcenter_order_tab_bepayment).equals("5"));
	}

	@Test
	public void editProfileAndAvatarRefreshesTheCard() throws Exception {
		MainActivity main = personalTab();
		click(main, R.id.tv_store_name);
		UpdateInfoActivity edit = next(main, UpdateInfoActivity.class);
		assertEquals("伟业汽修厂", text(edit, R.id.stor_name));
		click(edit, R.id.header_pic);
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		// A real 400 by 400 PNG file acts as the picked avatar image.
		File png = File.createTempFile("head", ".png");
		png.deleteOnExit();
		ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", png);
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		setText(edit, R.id.stor_name, "伟业汽修中心");
		click(edit, R.id.save);
		waitFor(() -> edit.isFinishing());
		assertEquals("修改成功", lastToast());
		assertEquals("伟业汽修中心", backend.store.user(1).store);
		String headpic = backend.store.user(1).headpic;
		// The uploaded avatar is stored under a path that starts with user 1's id.
		assertTrue(headpic.startsWith("/uploads/head/1_"));
		// the "updateuserinfo" broadcast reloads the user behind the card
		waitFor(() -> headpic.equals(App.getCurrentUser().getHeadpic()));
		// The card shows the new store name once the user has been reloaded.
		assertEquals("伟业汽修中心", text(main, R.id.tv_store_name));
	}

	@Test
	public void signInRefusedWhenAlreadySignedToday() throws Exception {
		MainActivity main = personalTab();
		// Signing in directly through UserBiz makes the tap below the second sign-in of the day;
		// it gives the 5 points, so the store holds 105 before the tap.
		UserBiz.signin(); // signed in today on another phone
		click(main, R.id.iv_sign);
		waitFor(() -> "今天已经签到过了".equals(lastToast()));
		// The refused tap adds no points, so the store still holds 105.
		assertEquals(105, backend.store.user(1).jifen);
	}
}
