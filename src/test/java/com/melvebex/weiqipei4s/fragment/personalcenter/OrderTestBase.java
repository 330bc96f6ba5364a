package com.melvebex.weiqipei4s.fragment.personalcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.model.OrderInfo;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Helpers of the order tests: the demo user logged in, the order list as the personal tab opens it. */
abstract class OrderTestBase extends AppTestBase {

	@Before
	public void login() throws Exception {
		logInDemoUser();
	}

	/** OrderAct opened on a status tab (0 to pay … 4 refunds), its first page loaded. */
	static OrderAct openOrders(int state, String title) throws Exception {
		Intent it = new Intent(App.getmAppContext(), OrderAct.class).putExtra("orderstate", state).putExtra("title", title);
		OrderAct act = Robolectric.buildActivity(OrderAct.class, it).setup().get();
		waitFor(() -> rows(act) > 0);
		return act;
	}

	static int rows(OrderAct act) {
		ListView lv = act.findViewById(R.id.lv_orderinfos);
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static OrderInfo order(OrderAct act, int i) {
		ListView lv = act.findViewById(R.id.lv_orderinfos);
		return (OrderInfo) lv.getItemAtPosition(lv.getHeaderViewsCount() + i);
	}

	/** The shown row of an order, scrolled into view. */
	static View row(OrderAct act, String orderid) throws Exception {
		ListView lv = act.findViewById(R.id.lv_orderinfos);
		for (int i = 0; i < rows(act); i++) {
			OrderInfo o = order(act, i);
			if (orderid.equals(o.getOrderid())) {
				lv.setSelection(lv.getHeaderViewsCount() + i);
				View[] found = new View[1];
				waitFor(() -> {
					for (int c = 0; c < lv.getChildCount(); c++) {
						if (lv.getChildAt(c).getTag() == o) {
							found[0] = lv.getChildAt(c);
						}
					}
					return found[0] != null;
				});
				return found[0];
			}
		}
		throw new AssertionError("no row " + orderid);
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Hands a finished child's result back to the screen that started it. */
	static void deliver(Activity parent, Activity child) throws Exception {
		waitFor(child::isFinishing);
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	backend.Store.Order stored(String orderid) {
		return backend.store.orders.get(orderid);
	}
}
