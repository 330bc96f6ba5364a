/*
 * Drives the voucher and points screens against the test backend and checks both the screen text
 * and the backend store. The helpers row and exchange reach one voucher row of the points list,
 * raise its quantity with the plus control and tap exchange, then return the confirm screen that
 * opens next. The tests read the required points shown there, confirm or get refused, and check
 * the stored points, voucher counts and toasts.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import static com.melvebex.weiqipei4s.fragment.personalcenter.PersonalCenterTest.personalTab;
import static com.melvebex.weiqipei4s.fragment.personalcenter.PersonalCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My vouchers, and points exchanged for vouchers. */
public class VoucherPointsTest extends AppTestBase {

	/** Scrolls the voucher row to the top and returns it. */
	private static View row(ListView rows, int row) throws Exception {
		// setSelection only requests the scroll. Waiting until the first visible position matches
		// ensures that child 0 is the requested row and not whatever row was on top before.
		rows.setSelection(row);
		waitFor(() -> rows.getFirstVisiblePosition() == row);
		return rows.getChildAt(0);
	}

	/** Opens my points and taps "exchange" on a voucher row after the given taps on its plus. */
	private PointsExchangeActivity exchange(int row, int plus) throws Exception {
		MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
		ListView rows = (ListView) points.findViewById(R.id.my_voucher_list);
		// Rows appear only after the list has loaded, so any earlier lookup of row views would
		// find none.
		waitFor(() -> rows.getChildCount() > 0);
		View voucher = row(rows, row);
		for (int i = 0; i < plus; i++) {
			voucher.findViewById(R.id.add).performClick();
		}
		voucher.findViewById(R.id.ok).performClick();
		return next(points, PointsExchangeActivity.class);
	}

	@Test
	public void myVouchersFromThePersonalTab() throws Exception {
		MainActivity main = personalTab();
		click(main, R.id.rl_my_voucher);
		MyVoucherActivity vouchers = next(main, MyVoucherActivity.class);
		waitFor(() -> text(vouchers, R.id.my_voucher_counts).equals("60.00"));
		String shown = texts(vouchers.findViewById(R.id.my_voucher_list));
		assertTrue(shown.contains("10元通用代金券\nx1张"));
		assertTrue(shown.contains("50元通用代金券\nx1张"));
		waitForWorkersOf(MyVoucherActivity.class);
	}

	@Test
	public void exchangePointsForVouchers() throws Exception {
		// Row 0 with one plus tap is quantity 2, since quantities start at 1 as
		// eachRowKeepsItsOwnQuantity shows. It costs 200, so 250 points leave the 50 checked in
		// the store and on the current user.
		backend.store.user(1).jifen = 250;
		personalTab();
		PointsExchangeActivity confirm = exchange(0, 1);
		assertEquals("200", text(confirm, R.id.require_points));
		click(confirm, R.id.ok_exchange);
		waitFor(() -> confirm.isFinishing());
		assertEquals("兑换成功", lastToast());
		assertEquals(50, backend.store.user(1).jifen);
		assertEquals(3, (int) backend.store.user(1).vouchers.get(1));
		assertEquals(50, App.getCurrentUser().getPoints());
		waitForWorkersOf(MyPointsActivity.class);
		waitForWorkersOf(PointsExchangeActivity.class);
	}

	@Test
	public void eachRowKeepsItsOwnQuantity() throws Exception {
		logInDemoUser();
		MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
		ListView rows = (ListView) points.findViewById(R.id.my_voucher_list);
		waitFor(() -> rows.getChildCount() > 0);
		// Quantities are kept per row. After one tap on row 0, one tap on row 1 shows "2", not
		// "3".
		row(rows, 0).findViewById(R.id.add).performClick();
		View second = row(rows, 1);
		second.findViewById(R.id.add).performClick();
		assertEquals("2", ((TextView) second.findViewById(R.id.pieces)).getText().toString());
		// a cleared quantity is not sent to the exchange screen
		((TextView) second.findViewById(R.id.pieces)).setText("");
		second.findViewById(R.id.ok).performClick();
		assertEquals("请输入兑换数量", lastToast());
		assertNull(shadowOf(points).getNextStartedActivity());
	}

	@Test
	public void exchangeRefusedWithoutEnoughPoints() throws Exception {
		personalTab();
		// Row 1 at its starting quantity needs 180 points, more than the user's 100. The screen
		// therefore stays open, the points stay at 100 and the store records nothing under voucher
		// key 2.
		PointsExchangeActivity confirm = exchange(1, 0);
		assertEquals("180", text(confirm, R.id.require_points));
		click(confirm, R.id.ok_exchange);
		waitFor(() -> "积分不足".equals(lastToast()));
		assertFalse(confirm.isFinishing());
		assertEquals(100, backend.store.user(1).jifen);
		assertEquals(null, backend.store.user(1).vouchers.get(2));
	}
}
