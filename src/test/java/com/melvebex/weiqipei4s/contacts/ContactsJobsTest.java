/*
 * Robolectric jobs for the contacts tab of the main screen, run against the backend replacement
 * with the demo user logged in. openContactsTab builds the main screen, switches to the tab and
 * stores its list and root; the helpers then filter, delete, search and go back through those
 * fields. The jobs check listing order, the index sidebar, filtering, opening a shop, and deleting
 * by long press. They add a shop by search and one through the PhoneBook provider, expect the list
 * to reload, and compare the backend's contact ids after each change. The rule tests cover
 * deleting while filtered, a delete the server refuses, and shops that are already contacts.
 */
package com.melvebex.weiqipei4s.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.fragment.contacts.AddContactsActivity;
import com.melvebex.weiqipei4s.fragment.contacts.ContactsFragment;
import com.melvebex.weiqipei4s.fragment.contacts.PhoneContactsActivity;
import com.melvebex.weiqipei4s.fragment.home.ShopDetailAct;
import com.melvebex.weiqipei4s.model.ContactsInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ContactsJobsTest extends AppTestBase {

	/** The phone's address book: a mobile of shop 107 (凯瑞汽配), the landline of shop 106 and one nobody registered. */
	public static class PhoneBook extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// One number is written with a country prefix and spaces; the phone-contacts job
			// expects its shop to show it as a plain mobile number.
			cursor.addRow(new Object[] { "+86 139 5320 0007" });
			cursor.addRow(new Object[] { "13700000000" });
			cursor.addRow(new Object[] { "0532-86660006" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as created.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Set by openContactsTab and used by the helpers below, so each test must call it first.
	 */
	private MainActivity main;
	private View root;
	private ListView list;

	/** The demo user logged in as LoginAct leaves it; the main screen's contacts tab once it holds n rows. */
	private void openContactsTab(int n) throws Exception {
		logInDemoUser();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This button switches the main screen to the contacts tab.
		click(main, R.id.guanyu_btn);
		root = main.getWindow().getDecorView();
		// The list is matched only once it is shown and holds n rows, so tests name the row count
		// they expect.
		waitFor(() -> shown(root, R.id.list) != null && ((ListView) shown(root, R.id.list)).getCount() == n);
		list = shown(root, R.id.list);
		// Waits until the fragment's loading threads end, so they can't overlap with backend
		// changes or assertions that follow.
		waitForWorkersOf(ContactsFragment.class);
	}

	/** The view with this id in the shown tab. */
	@SuppressWarnings("unchecked")
	private static <T extends View> T shown(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return (T) found;
				}
			}
		}
		return null;
	}

	private String stores() {
		StringBuilder sb = new StringBuilder();
		// Reads items by adapter position, so the result follows the filtered list when a filter
		// is set.
		for (int i = 0; i < list.getCount(); i++) {
			sb.append(((ContactsInfo) list.getItemAtPosition(i)).getStore()).append(' ');
		}
		return sb.toString().trim();
	}

	private void filter(String text) {
		((TextView) shown(root, R.id.et_home_search)).setText(text);
	}

	/** Long press on a row, then "确定" in the dialog. */
	private void deleteRow(int position) {
		// Calls the long-click listener directly; position serves as both child index and id, so
		// the row must be laid out on screen.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		// The dialog's confirm view is the one with id tv_dialog_call.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_call).performClick();
	}

	/** Types into the search box and taps its icon at the right end. */
	private static void search(Activity add, String text) {
		View box = add.findViewById(R.id.et_home_search);
		((TextView) box).setText(text);
		// A lone ACTION_UP at x = getRight() - 2 and y = 5 lands at the box's right end, where its
		// search icon is.
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getRight() - 2, 5, 0));
	}

	/** The back button of a child screen, and its result handed to the screen that started it. */
	private static void back(Activity parent, Activity child) {
		click(child, R.id.ll_back);
		// Robolectric does not deliver results by itself, so the child's result code and intent
		// are passed to the parent's result handler here.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	@Test
	public void contactsTabListsFiltersOpensAndDeletes() throws Exception {
		// Adds two more contact ids to user 1, so the tab lists five stores.
		backend.store.user(1).contacts.addAll(Arrays.asList(110, 104));
		openContactsTab(5);
		assertEquals("安达汽配 博远汽车配件 大众原厂配件行 恒通汽配 鹏程汽配", stores());
		View sidebar = shown(root, R.id.sidebar);
		// This y is the middle of the 16th of 27 equal bands of the sidebar; touching it moves the
		// list selection to row 4.
		float y = sidebar.getHeight() * 15.5f / 27; // "P"
		sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals(4, list.getSelectedItemPosition());

		// A filter in Latin letters still matches exactly one store.
		filter("heng");
		waitFor(() -> "恒通汽配".equals(stores()));
		filter("");
		waitFor(() -> list.getCount() == 5);

		list.performItemClick(list.getChildAt(1), 1, 1);
		ShopDetailAct detail = next(main, ShopDetailAct.class);
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("博远汽车配件"));

		deleteRow(0);
		waitFor(() -> list.getCount() == 4);
		// Deleting row 0 removes that store's id from the backend, and the other ids keep their
		// order.
		assertEquals("[102, 105, 110, 104]", backend.store.user(1).contacts.toString());
		waitForWorkersOf(ContactsFragment.class);
	}

	@Test
	public void addBySearchAndFromThePhoneThenTheListReloads() throws Exception {
		// Registers PhoneBook under the contacts authority, so the phone-contacts screen reads its
		// three rows.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		openContactsTab(3);
		shown(root, R.id.add_friend).performClick();
		AddContactsActivity add = next(main, AddContactsActivity.class);
		search(add, "13953100003");
		ListView found = (ListView) add.findViewById(R.id.contacts_list);
		// The number search returns exactly one shop.
		waitFor(() -> found.getChildCount() == 1 && texts(found).startsWith("诚信汽配城"));
		found.getChildAt(0).findViewById(R.id.btn).performClick();
		waitFor(() -> "添加成功".equals(lastToast()));

		click(add, R.id.phone_contacts);
		PhoneContactsActivity phone = next(add, PhoneContactsActivity.class);
		ListView registered = (ListView) phone.findViewById(R.id.contacts_list);
		// Only two of the three book entries belong to registered shops. (?s) lets .* run across
		// lines.
		waitFor(() -> registered.getChildCount() == 2 && texts(registered).matches("(?s)佳美汽车用品\n.*凯瑞汽配\n手机：13953200007.*"));
		registered.getChildAt(1).findViewById(R.id.btn).performClick();
		// After adding, the row's button shows the added text.
		waitFor(() -> texts(registered).contains("已添加"));
		// Results are handed back first from the phone screen and then from the add screen, which
		// makes the tab reload its list.
		back(add, phone);
		back(main, add);
		waitFor(() -> list.getCount() == 5);
		assertEquals("安达汽配 博远汽车配件 诚信汽配城 恒通汽配 凯瑞汽配", stores());
		// Newly added shops are appended to the backend's contact ids in the order they were
		// added.
		assertEquals("[101, 102, 105, 103, 107]", backend.store.user(1).contacts.toString());
		waitForWorkersOf(AddContactsActivity.class);
		waitForWorkersOf(ContactsFragment.class);
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void deleteWhileFilteredRemovesTheRowSeen() throws Exception {
		openContactsTab(3);
		filter("恒");
		waitFor(() -> "恒通汽配".equals(stores()));
		// In the filtered list row 0 is the filtered store, and that store's id is the one
		// removed, not the first id in the unfiltered order.
		deleteRow(0);
		waitFor(() -> list.getCount() == 0);
		assertEquals("[101, 102]", backend.store.user(1).contacts.toString());
		filter("");
		waitFor(() -> "安达汽配 博远汽车配件".equals(stores()));
	}

	@Test
	public void deleteRefusedByTheServerKeepsTheRow() throws Exception {
		openContactsTab(3);
		// The id is removed from the backend only, so the app still shows a row for a contact the
		// server no longer has.
		backend.store.user(1).contacts.remove(Integer.valueOf(105));
		deleteRow(2);
		waitFor(() -> "联系人不存在".equals(lastToast()));
		// The refused delete leaves all three rows in place.
		assertEquals(3, list.getCount());
	}

	@Test
	public void shopsAlreadyContactsCannotBeAddedAgain() throws Exception {
		openContactsTab(3);
		shown(root, R.id.add_friend).performClick();
		AddContactsActivity add = next(main, AddContactsActivity.class);
		search(add, "汽配");
		ListView found = (ListView) add.findViewById(R.id.contacts_list);
		waitFor(() -> found.getChildCount() > 2);
		Button anda = null, chengxin = null;
		for (int i = 0; i < found.getChildCount(); i++) {
			String name = ((TextView) found.getChildAt(i).findViewById(R.id.name)).getText().toString();
			Button btn = (Button) found.getChildAt(i).findViewById(R.id.btn);
			// Keeps the buttons of the two named rows: the one already a contact must show the
			// added text and be disabled, and the other must offer to add.
			anda = "安达汽配".equals(name) ? btn : anda;
			chengxin = "诚信汽配城".equals(name) ? btn : chengxin;
		}
		assertEquals("已添加", anda.getText().toString());
		assertFalse(anda.isEnabled());
		assertEquals("添加", chengxin.getText().toString());
	}
}
