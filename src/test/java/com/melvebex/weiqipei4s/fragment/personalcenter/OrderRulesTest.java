/*
 * Tests of rules that refuse an order action. The server refuses an expired session, a second
 * deadline extension and deleting a paid order; the app itself refuses paying without an address
 * and extending a row already known to be extended. Several tests change backend.store, or call
 * OrderInfoBiz directly, after the list is shown. That makes the screen hold stale data, so the
 * server's answer decides the outcome. Each test checks the toast and that the stored order kept
 * its values. The voucher test drives OrderPayTypeSelectAct alone to show how the total is worked
 * out and that nothing is charged.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.OrderInfoBiz;
import com.melvebex.weiqipei4s.entry.LoginAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OrderRulesTest extends OrderTestBase {

	@Test
	public void expiredSessionIsRefusedAndLogsTheAppOut() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clearing user 1's tokens after the main screen is up makes the next request look like an
		// expired session.
		backend.store.user(1).tokens.clear();
		OrderAct orders = Robolectric.buildActivity(OrderAct.class,
				new Intent(App.getmAppContext(), OrderAct.class).putExtra("orderstate", 0).putExtra("title", "待付款")).setup().get();
		// An expired session closes both the order list and the main screen, and the main screen
		// opens the login screen.
		waitFor(() -> orders.isFinishing() && main.isFinishing());
		assertEquals("登录已失效，请重新登录", lastToast());
		next(main, LoginAct.class);
	}

	@Test
	public void voucherPreviewTakesTheBestFittingVoucherOnlyOnlineAndAtShopsTakingThem() throws Exception {
		Intent it = new Intent(App.getmAppContext(), OrderPayTypeSelectAct.class)
				.putExtra("orderids", "10001,10003").putExtra("addressid", 1).putExtra("msg", "");
		OrderPayTypeSelectAct type = Robolectric.buildActivity(OrderPayTypeSelectAct.class, it).setup().get();
		// 10001 (180.00, shop takes vouchers) gets the 50 voucher, 10003 (38.00, shop takes none) none
		waitFor(() -> text(type, R.id.tv_total_price).equals("¥168.00"));
		assertEquals("¥50.00", text(type, R.id.tv_has_uh));
		// The payment screen lists both orders.
		assertEquals(2, ((ListView) type.findViewById(R.id.lv_order_list)).getCount());
		click(type, R.id.tv_hdfk_pay);
		// Cash on delivery drops the voucher, so 180.00 plus 38.00 gives 218.00 and the voucher
		// line shows 0.00.
		waitFor(() -> text(type, R.id.tv_total_price).equals("¥218.00"));
		assertEquals("¥0.00", text(type, R.id.tv_has_uh));
		// Choosing a pay type is only a preview: no charge exists and 10001 is still at status 1.
		assertEquals(0, backend.store.charges.size());
		assertEquals(1, stored("10001").status);
	}

	@Test
	public void payRefusedWithoutAnAddress() throws Exception {
		// With no addresses stored, the pay screen has none to load.
		backend.store.addresses.clear();
		Intent it = new Intent(App.getmAppContext(), OrderPayAddrAct.class).putExtra("orderids", "10001").putExtra("totalPrice", 180);
		OrderPayAddrAct addr = Robolectric.buildActivity(OrderPayAddrAct.class, it).setup().get();
		waitFor(() -> lastToast() != null);
		click(addr, R.id.btn_next_step);
		assertEquals("请点击上方蓝色区域，去添加收货地址或者选择默认收货地址！", lastToast());
		// The next step is refused with a toast and no screen is started.
		assertNull(shadowOf(addr).getNextStartedActivity());
	}

	@Test
	public void delayRefusedTheSecondTimeWithTheServersMessage() throws Exception {
		OrderAct act = openOrders(2, "待收货");
		// the order is extended elsewhere after the list was shown
		assertTrue(OrderInfoBiz.delay("10005"));
		String deadline = stored("10005").shouhuo_time;
		row(act, "10005").findViewById(R.id.button_order_delay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_call).performClick();
		// The refusal comes from the server, whose message has no exclamation mark.
		waitFor(() -> "只能延期收货一次".equals(lastToast()));
		// The deadline is unchanged after the refused second extension.
		assertEquals(deadline, stored("10005").shouhuo_time);
		// a row known to be extended is refused without asking
		row(act, "10006").findViewById(R.id.button_order_delay).performClick();
		// This toast ends with an exclamation mark and is checked with no wait, so the list
		// refuses row 10006 locally because it already knows the order was extended.
		assertEquals("只能延期收货一次！", lastToast());
	}

	@Test
	public void deleteOnlyWhileUnpaid() throws Exception {
		OrderAct act = openOrders(0, "待确认");
		// the order is paid elsewhere after the list was shown
		OrderInfoBiz.paymoney("10001", "", "other", 1);
		row(act, "10001").findViewById(R.id.tv_order_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_call).performClick();
		waitFor(() -> "该订单不能删除".equals(lastToast()));
		assertFalse(stored("10001").deleted);
		// The refused delete leaves the list at its 4 rows.
		assertEquals(4, rows(act));
	}
}
