/*
 * End-to-end order flows for the demo user, whom OrderTestBase logs in before each test. The tests
 * cover listing by status tab, the order detail, paying by cash on delivery and online, confirming
 * receipt with a rating, asking for a refund, shipping goods back, extending the receipt deadline,
 * and deleting an unpaid order. Each test opens OrderAct on a tab with openOrders, finds an
 * order's row with row() and taps its buttons. It follows the started screen with next(), hands
 * results back up with deliver(), and then checks the order in backend.store together with the row
 * count of the list.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.common.ShowOrderImageAct;
import com.melvebex.weiqipei4s.model.AddressInfo;
import com.melvebex.weiqipei4s.view.OrderExDialog;
import com.melvebex.weiqipei4s.view.ShowToastDialog;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

public class OrderJobsTest extends OrderTestBase {

	@Test
	public void listsByStatusAndAllInPagesOfTenAndTotalsTheChosenOrders() throws Exception {
		// 10003's stored price is set to 38.50 so that the selected total below has a fractional
		// part to check.
		stored("10003").money = "38.50";
		OrderAct act = openOrders(0, "待确认");
		// The to-pay tab holds 4 orders.
		assertEquals(4, rows(act));
		click(act, R.id.fl_personalcenter_order_tab_besend);
		// Switching tabs reloads the list; the wait ends when the to-send tab shows its 2 orders,
		// whose status is 2.
		waitFor(() -> rows(act) == 2 && order(act, 0).getStatus() == 2);
		click(act, R.id.tv_all);
		// The "all" view loads 10 rows as its first page.
		waitFor(() -> rows(act) == 10);
		ListView lv = act.findViewById(R.id.lv_orderinfos);
		// Selecting a row near the end loads the next page, for 12 rows in all.
		lv.setSelection(lv.getCount() - 2);
		waitFor(() -> rows(act) == 12);

		click(act, R.id.ll_back);
		click(act, R.id.fl_personalcenter_order_tab_bepayment);
		waitFor(() -> rows(act) == 4);
		row(act, "10001").findViewById(R.id.iv_order_select).performClick();
		row(act, "10003").findViewById(R.id.iv_order_select).performClick();
		// Selecting 10001 (180.00) and 10003 (38.50) gives a total of 218.50.
		assertEquals("¥218.50", text(act, R.id.tv_total_price));
		click(act, R.id.btn_confirm_order);
		OrderPayAddrAct pay = next(act, OrderPayAddrAct.class);
		// The pay screen gets the chosen ids joined by a comma and their summed price.
		assertEquals("10001,10003", pay.getIntent().getStringExtra("orderids"));
		assertEquals(218.5, pay.getIntent().getDoubleExtra("totalPrice", 0), 0.001);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void detailShowsEveryLogisticsRowAndZoomsTheOrderPicture() throws Exception {
		OrderAct act = openOrders(2, "待收货");
		row(act, "10005").findViewById(R.id.rl_order_detail).performClick();
		OrderDetailAct detail = next(act, OrderDetailAct.class);
		// The picture's click listener is set only after the detail has loaded, so it serves as
		// the signal that the detail is ready.
		waitFor(() -> detail.findViewById(R.id.rciv_order_img).hasOnClickListeners());
		String shown = texts(detail.findViewById(R.id.ll_wuliu));
		assertTrue(shown, shown.contains("SF1002003004") && shown.contains("快件已到达济南转运中心") && shown.contains("快件正在派送中"));

		click(detail, R.id.rciv_order_img);
		ShowOrderImageAct zoom = next(detail, ShowOrderImageAct.class);
		int served;
		// The same picture is fetched straight from the test server, and its pixel at (1,1) is
		// what the zoomed image must show.
		try (InputStream in = new URL("http://www.server.example/uploads/order/10005.png").openStream()) {
			served = BitmapFactory.decodeStream(in).getPixel(1, 1);
		}
		ImageView image = zoom.findViewById(R.id.image);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) == served);

		// closed while another picture still loads
		ActivityController<ShowOrderImageAct> closing = Robolectric.buildActivity(ShowOrderImageAct.class,
				new Intent().putExtra("picurl", "/uploads/order/10001.png")).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Destroying the screen while its picture still loads must also close the loading dialog.
		closing.pause().stop().destroy();
		assertFalse(loading.isShowing());
	}

	@Test
	public void detailWithoutShopOrPicturesLoadsAndContactingTheShopIsRefused() throws Exception {
		// A fresh order for user 1, made with the arguments 999 and null; the test reads its id
		// back from the list.
		String id = backend.store.createOrder(1, 999, "25.50", null);
		OrderAct act = openOrders(0, "待确认");
		row(act, id).findViewById(R.id.rl_order_detail).performClick();
		OrderDetailAct detail = next(act, OrderDetailAct.class);
		waitFor(() -> texts(detail.findViewById(R.id.ll_wuliu)).contains(id));
		// The loading dialog is closed even though this order's detail has no shop or pictures.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(detail, R.id.btn_order_contact_merchant);
		// Contacting the shop is refused: no screen is started.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void cashOnDeliveryToAnotherAddressPaysTheOrder() throws Exception {
		OrderAct act = openOrders(0, "待确认");
		row(act, "10001").findViewById(R.id.button_order_confirm).performClick();
		OrderPayAddrAct addr = next(act, OrderPayAddrAct.class);
		// The pay screen loads the default address, whose receiver is 张伟.
		waitFor(() -> text(addr, R.id.name).equals("张伟"));
		click(addr, R.id.rl_address_choose);
		AddressChooseAct choose = next(addr, AddressChooseAct.class);
		ListView list = choose.findViewById(R.id.address_list);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
		// The row for 李娜 is found by name, because the test does not rely on the order of the
		// list.
		int pos = ((AddressInfo) list.getItemAtPosition(0)).getName().equals("李娜") ? 0 : 1;
		list.performItemClick(list.getChildAt(pos), pos, 0);
		// Choosing an address finishes the chooser; its result goes back to the pay screen, which
		// then shows 李娜.
		deliver(addr, choose);
		waitFor(() -> text(addr, R.id.name).equals("李娜"));
		setText(addr, R.id.et_order_msg, "请下午送货");
		click(addr, R.id.btn_next_step);

		OrderPayTypeSelectAct type = next(addr, OrderPayTypeSelectAct.class);
		// The intent carries the full price of 180.00. The screen first shows 130.00, which is 50
		// less, for online payment.
		assertEquals(180.0, type.getIntent().getDoubleExtra("totalPrice", 0), 0.001);
		waitFor(() -> text(type, R.id.tv_total_price).equals("¥130.00"));
		click(type, R.id.tv_hdfk_pay);
		// Cash on delivery drops the discount, so the total returns to 180.00.
		waitFor(() -> text(type, R.id.tv_total_price).equals("¥180.00"));
		click(type, R.id.btn_confirm_order);
		// Results are handed back one screen at a time, type to address to list, as the stack
		// unwinds.
		deliver(addr, type);
		deliver(act, addr);
		backend.Store.Order o = stored("10001");
		// Cash on delivery moves the order to status 2 with pay type 4 and saves the chosen
		// address and message.
		assertEquals(2, o.status);
		assertEquals(4, o.paytype);
		assertEquals(2, o.addressid);
		assertEquals("请下午送货", o.describe);
		// The paid order leaves the to-pay tab, so 4 rows become 3.
		waitFor(() -> rows(act) == 3);
	}

	@Test
	public void onlinePaymentGoesThroughThePaymentServiceAndTheOrderStaysToPay() throws Exception {
		OrderAct act = openOrders(0, "待确认");
		row(act, "10002").findViewById(R.id.button_order_confirm).performClick();
		OrderPayAddrAct addr = next(act, OrderPayAddrAct.class);
		waitFor(() -> text(addr, R.id.name).equals("张伟"));
		click(addr, R.id.btn_next_step);
		OrderPayTypeSelectAct type = next(addr, OrderPayTypeSelectAct.class);
		// Order 10002 shows 370.00.
		waitFor(() -> text(type, R.id.tv_total_price).equals("¥370.00"));
		click(type, R.id.btn_confirm_order);

		Intent[] started = new Intent[1];
		// A one-element array holds the intent, because the lambda cannot assign a local variable.
		waitFor(() -> (started[0] = shadowOf(type).getNextStartedActivity()) != null);
		// The started screen is WXPayEntryActivity; it is then built as PaymentActivity from the
		// same intent.
		assertTrue(started[0].getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"));
		PaymentActivity service = Robolectric.buildActivity(PaymentActivity.class, started[0]).setup().get();
		deliver(type, service);
		// Returning from the payment service leaves the type screen open and 10002 still at status
		// 1. The only record is a charge naming 10002.
		assertFalse(type.isFinishing());
		assertEquals(1, stored("10002").status);
		assertEquals("10002", backend.store.charges.values().iterator().next().orderids);
	}

	@Test
	public void confirmReceiptWithARating() throws Exception {
		OrderAct act = openOrders(2, "待收货");
		// The to-receive tab holds 2 orders.
		assertEquals(2, rows(act));
		row(act, "10005").findViewById(R.id.button_order_confirm).performClick();
		OrderReceiveAct receive = next(act, OrderReceiveAct.class);
		assertEquals("恒通汽配", text(receive, R.id.tv_shop_name));
		((RatingBar) receive.findViewById(R.id.room_ratingbar)).setRating(3.5f);
		click(receive, R.id.btn_confirm_receive);
		deliver(act, receive);
		// Confirming receipt sets status 4 and stores the 3.5-star rating as grade 7, twice the
		// stars.
		assertEquals(4, stored("10005").status);
		assertEquals(7, stored("10005").grade);
		// The confirmed order leaves the to-receive tab.
		waitFor(() -> rows(act) == 1);
	}

	@Test
	public void askForARefund() throws Exception {
		OrderAct act = openOrders(1, "待发货");
		row(act, "10004").findViewById(R.id.button_order_refund).performClick();
		OrderRefundAct refund = next(act, OrderRefundAct.class);
		// The refund screen shows the order's amount of 350.00.
		waitFor(() -> text(refund, R.id.tv_money).equals("¥350.00"));
		setText(refund, R.id.et_order_refund_msg, "配件型号不对");
		click(refund, R.id.btn_confirm_refund);
		deliver(act, refund);
		// The refund request sets type 2 and keeps the reason typed in.
		assertEquals(2, stored("10004").type);
		assertEquals("配件型号不对", stored("10004").reason);
		waitFor(() -> rows(act) == 1);
	}

	@Test
	public void shipTheGoodsBack() throws Exception {
		OrderAct act = openOrders(4, "退款");
		row(act, "10009").findViewById(R.id.button_order_refund).performClick();
		// On the refund tab the same button opens the shipping dialog instead of a new screen.
		OrderExDialog dialog = (OrderExDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_ex_name)).setText("顺丰速运");
		((EditText) dialog.findViewById(R.id.et_ex_num)).setText("SF9988776655");
		dialog.findViewById(R.id.tv_dialog_call).performClick();
		waitFor(() -> "返货确认成功！".equals(lastToast()));
		assertEquals(3, stored("10009").status);
		assertEquals("SF9988776655", stored("10009").kuaidi_num);
		// After the goods are shipped back the order has status 3 and its return button is no
		// longer shown.
		waitFor(() -> rows(act) == 2 && !row(act, "10009").findViewById(R.id.button_order_refund).isShown());
	}

	@Test
	public void extendTheReceiptDeadline() throws Exception {
		OrderAct act = openOrders(2, "待收货");
		// The deadline is read before the extension so the 7-day shift can be checked.
		String deadline = stored("10005").shouhuo_time;
		row(act, "10005").findViewById(R.id.button_order_delay).performClick();
		ShowToastDialog dialog = (ShowToastDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("可延期7天"));
		dialog.findViewById(R.id.tv_dialog_call).performClick();
		waitFor(() -> "延时成功！".equals(lastToast()));
		assertEquals(1, stored("10005").yanchi_status);
		// The stored times put a space between date and time; swapping it for 'T' lets
		// LocalDateTime.parse read them, and the new deadline must be exactly 7 days later.
		assertEquals(java.time.LocalDateTime.parse(deadline.replace(' ', 'T')).plusDays(7),
				java.time.LocalDateTime.parse(stored("10005").shouhuo_time.replace(' ', 'T')));
	}

	@Test
	public void deleteAnUnpaidOrder() throws Exception {
		OrderAct act = openOrders(0, "待确认");
		// Selecting 10003 first puts its price in the total; the 0.00 after the delete shows that
		// the selection was dropped with it.
		row(act, "10003").findViewById(R.id.iv_order_select).performClick();
		row(act, "10003").findViewById(R.id.tv_order_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_call).performClick();
		// Deleting the order takes it out of the list, so 4 rows become 3.
		waitFor(() -> rows(act) == 3);
		assertTrue(stored("10003").deleted);
		assertEquals("¥0.00", text(act, R.id.tv_total_price));
	}
}
