/*
 * Robolectric jobs that run the chat screens against the backend replacement, with the demo user
 * logged in before each test. One job messages a seller from an order and then receives a message
 * from another contact. It checks the main screen's conversation list and unread marks, and that
 * opening the conversation and resuming clears the mark. The others drive the recipient picker:
 * preset choices come checked, a car-series and model filter changes the list, and OK returns the
 * checked contacts. A series with an empty model list leaves the model chooser at its placeholder.
 */
package com.melvebex.weiqipei4s.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonArray;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.fragment.chat.MyContactsAct;
import com.melvebex.weiqipei4s.fragment.chat.hx.ChatActivity;
import com.melvebex.weiqipei4s.fragment.personalcenter.OrderAct;
import com.melvebex.weiqipei4s.model.ContactsInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class ChatJobsTest extends AppTestBase {

	/**
	 * Each test starts with the chat manager logged out and the demo user logged in the way the
	 * login screen leaves it.
	 */
	@Before
	public void logIn() throws Exception {
		EMChatManager.getInstance().logout();
		logInDemoUser();
	}

	/** The view with this id on the shown screen part. */
	@SuppressWarnings("unchecked")
	static <T extends View> T shown(View root, int id) {
		// Searches depth-first and returns the first view with the id that isShown reports as
		// visible, so views with the same id in hidden tabs are skipped; returns null when none
		// matches.
		if (root.getId() == id && root.isShown()) {
			return (T) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = shown(((ViewGroup) root).getChildAt(i), id);
				if (v != null) {
					return (T) v;
				}
			}
		}
		return null;
	}

	@Test
	public void chatWithTheSellerOfAnOrder() throws Exception {
		OrderAct orders = Robolectric.buildActivity(OrderAct.class, new Intent().putExtra("orderstate", 0).putExtra("title", "待确认")).setup().get();
		View ordersView = orders.getWindow().getDecorView();
		// The order list loads asynchronously, so the test waits until a contact-seller button is
		// on screen.
		waitFor(() -> shown(ordersView, R.id.button_order_contact_merchant) != null);
		shown(ordersView, R.id.button_order_contact_merchant).performClick();
		ChatActivity chat = next(orders, ChatActivity.class);
		assertEquals("安达汽配", ((TextView) chat.findViewById(R.id.name)).getText().toString());
		setText(chat, R.id.et_sendmessage, "刹车片有货吗");
		click(chat, R.id.btn_send);
		ListView messages = (ListView) chat.findViewById(R.id.list);
		// Sending adds exactly one row, holding the typed text, to the message list.
		waitFor(() -> messages.getChildCount() == 1 && texts(messages).contains("刹车片有货吗"));

		// the chat service's side: another seller writes
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtReceiveMessage("有货", "wqp102"));
		// The main screen is built after the incoming message exists, so its conversation list
		// starts with both conversations.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		click(main, R.id.shangjia_btn);
		View root = main.getWindow().getDecorView();
		waitFor(() -> shown(root, R.id.msg_list) != null && texts(shown(root, R.id.msg_list)).contains("博远汽车配件"));
		ListView conversations = shown(root, R.id.msg_list);
		// Each row reads as a name, a line matched by .*, and the last message. Only the received
		// conversation has a fourth line holding the unread count 1.
		assertTrue(texts(conversations.getChildAt(0)).matches("安达汽配\n.*\n刹车片有货吗\n"));
		assertTrue(texts(conversations.getChildAt(1)).matches("博远汽车配件\n.*\n有货\n1\n"));
		// The tab-level new-message mark is visible while an unread message exists.
		assertEquals(View.VISIBLE, main.findViewById(R.id.xiaoxi_new_count).getVisibility());

		conversations.performItemClick(conversations.getChildAt(1), 1, 1);
		ChatActivity reply = next(main, ChatActivity.class);
		assertTrue(texts(reply.findViewById(R.id.list)).contains("有货"));
		// Pausing and resuming makes the list show again without the unread line for the opened
		// conversation.
		controller.pause().resume();
		waitFor(() -> texts(conversations.getChildAt(1)).matches("博远汽车配件\n.*\n有货\n"));
	}

	@Test
	public void recipientPickerReturnsTheChosenContactsAndShops() throws Exception {
		// subList(1, 2) takes the second contact the backend returns as the only preset choice.
		ArrayList<ContactsInfo> chosen = new ArrayList<ContactsInfo>(UserBiz.getlianxiren("", 1).subList(1, 2)); // 博远汽车配件
		Bundle data = new Bundle();
		data.putParcelableArrayList("contacts", chosen);
		MyContactsAct picker = Robolectric.buildActivity(MyContactsAct.class, new Intent().putExtra("list", data)).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.list);
		// The picker's list loads asynchronously; names gives the stores in adapter order, each
		// followed by a space.
		waitFor(() -> names(list).equals("安达汽配 博远汽车配件 恒通汽配 "));
		// Checkbox child indexes run one ahead of the store order in names, so child 2 is the
		// preset second store.
		assertFalse(box(list, 1).isChecked());
		assertTrue(box(list, 2).isChecked());
		box(list, 1).performClick(); // 安达汽配 on
		box(list, 2).performClick(); // 博远汽车配件 off

		click(picker, R.id.tv_find_store);
		// Searching by car loads a default model and a new store list, and the first store stays
		// checked because it appears in both lists.
		waitFor(() -> "朗逸".equals(((TextView) picker.findViewById(R.id.tv_firm_choose)).getText().toString())
				&& names(list).equals("安达汽配 顺通汽车配件 佳美汽车用品 "));
		assertTrue(box(list, 1).isChecked()); // 安达汽配 sells 朗逸 too
		click(picker, R.id.rl_series_choose);
		// The popup list's children only exist after the main looper runs, so it is idled before
		// the item click.
		ListView series = (ListView) shadowOf(picker.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.series_list);
		shadowOf(Looper.getMainLooper()).idle();
		series.performItemClick(series.getChildAt(1), 1, 1); // 丰田, first model 卡罗拉
		click(picker, R.id.rl_firm_choose);
		ListView models = (ListView) shadowOf(picker.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.store_list);
		shadowOf(Looper.getMainLooper()).idle();
		models.performItemClick(models.getChildAt(1), 1, 1); // 凯美瑞
		waitFor(() -> names(list).equals("天宇汽配 博远汽车配件 凯瑞汽配 "));
		box(list, 1).performClick();

		click(picker, R.id.ok);
		// The picker hands its choice back with result code 83 and a bundle under "list" whose
		// "contacts" entry holds the checked stores.
		assertEquals(83, shadowOf(picker).getResultCode());
		ArrayList<Parcelable> result = shadowOf(picker).getResultIntent().getBundleExtra("list").getParcelableArrayList("contacts");
		// Two remain: the first store checked earlier and the store checked after the model
		// change, while the unchecked preset store is gone.
		assertEquals(2, result.size());
		assertEquals("天宇汽配", ((ContactsInfo) result.get(1)).getStore());
		assertEquals("安达汽配", ((ContactsInfo) result.get(0)).getStore());
		// The test waits until the picker's worker threads end, so none of them outlives this
		// test's backend.
		waitForWorkersOf(MyContactsAct.class);
	}

	@Test
	public void aSeriesWithoutModelsCanBeShownAndPicked() throws Exception {
		// Empties the first car series' "level" array, which this test treats as its model list.
		backend.store.cartypes.get(0).getAsJsonObject().add("level", new JsonArray());
		MyContactsAct picker = Robolectric.buildActivity(MyContactsAct.class, new Intent().putExtra("list", new Bundle())).setup().get();
		click(picker, R.id.tv_find_store);
		waitFor(() -> "大众".equals(((TextView) picker.findViewById(R.id.tv_series_choose)).getText().toString()));
		click(picker, R.id.rl_series_choose);
		ListView series = (ListView) shadowOf(picker.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.series_list);
		shadowOf(Looper.getMainLooper()).idle();
		series.performItemClick(series.getChildAt(0), 0, 0); // 大众 again
		// After picking a series with no models, the model chooser still shows its placeholder
		// text.
		assertEquals("选择车型 ▼", ((TextView) picker.findViewById(R.id.tv_firm_choose)).getText().toString());
	}

	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Null adapter items add nothing to the string.
			Object row = list.getAdapter().getItem(i);
			sb.append(row == null ? "" : ((ContactsInfo) row).getStore() + " ");
		}
		return sb.toString();
	}

	private static CheckBox box(ListView list, int child) {
		// The checkbox is looked up in the list's child views, so only rows currently laid out can
		// be reached.
		return (CheckBox) list.getChildAt(child).findViewById(R.id.check_box);
	}
}
