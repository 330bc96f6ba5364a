/*
 * Tests of the user's address book, driven through AddressChooseAct and EditAddressAct against
 * backend.store: adding an address with the region picker, editing it, deleting it, and making one
 * the default. Robolectric does not pass results between activities, so the tests capture each
 * start intent with peekNextStartedActivityForResult before next() opens the child, and later hand
 * the child's result back with receiveResult. Each step waits until the list's row count matches
 * user 1's stored addresses. waitForWorkersOf then lets background work of the named class finish
 * before the test ends.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import static com.melvebex.weiqipei4s.fragment.personalcenter.PersonalCenterTest.personalTab;
import static com.melvebex.weiqipei4s.fragment.personalcenter.PersonalCenterTest.text;
import static com.melvebex.weiqipei4s.fragment.personalcenter.SettingsTest.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.common.SelectPCCAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store.Address;

/** Address management: add (with the region picker), edit, delete, make default. */
public class AddressTest extends AppTestBase {

	/**
	 * Opens the personal tab, which logs in the demo user, then the address list. It waits until
	 * the list shows one row per stored address of user 1 and the screen's workers are done.
	 */
	private AddressChooseAct addresses() throws Exception {
		personalTab();
		AddressChooseAct act = Robolectric.buildActivity(AddressChooseAct.class).setup().get();
		waitFor(() -> rows(act).getChildCount() == backend.store.addresses(1).size());
		waitForWorkersOf(AddressChooseAct.class);
		return act;
	}

	private static ListView rows(AddressChooseAct act) {
		return (ListView) act.findViewById(R.id.address_list);
	}

	/** Saves the editor and hands its result back to the list, as closing it does. */
	private void save(AddressChooseAct list, EditAddressAct edit, Intent started) throws Exception {
		// The current adapter is kept so that the wait below can tell that the list was rebuilt
		// after the save, not just that it still has the old rows.
		Object shown = rows(list).getAdapter();
		click(edit, R.id.modify_btn);
		waitFor(() -> edit.isFinishing());
		waitForWorkersOf(EditAddressAct.class);
		// The editor finishes with its result code and no data; the list receives it as it would
		// when the editor closes.
		shadowOf(list).receiveResult(started, shadowOf(edit).getResultCode(), null);
		waitFor(() -> rows(list).getAdapter() != shown && rows(list).getChildCount() == backend.store.addresses(1).size());
	}

	@Test
	public void addEditAndDeleteAddresses() throws Exception {
		AddressChooseAct list = addresses();
		click(list, R.id.add_new_address);
		// The start intent is peeked before next() takes it, because receiveResult later needs
		// that exact intent.
		Intent started = shadowOf(list).peekNextStartedActivityForResult().intent;
		EditAddressAct add = next(list, EditAddressAct.class);
		click(add, R.id.rl_choose_ppc);
		Intent pick = shadowOf(add).peekNextStartedActivityForResult().intent;
		SelectPCCAct region = next(add, SelectPCCAct.class);
		// The picker loads its regions asynchronously; 东城区 showing as the district means its
		// default choice is ready.
		waitFor(() -> text(region, R.id.tv_country_name).equals("东城区"));
		click(region, R.id.tv_confirm);
		shadowOf(add).receiveResult(pick, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
		// The region picked in the child shows in the editor as province and district joined.
		assertEquals("北京市东城区", text(add, R.id.tv_pro));
		setText(add, R.id.et_address, "王府井大街1号");
		setText(add, R.id.receive_people, "赵六");
		setText(add, R.id.phone_number, "13700000000");
		save(list, add, started);
		// User 1 already has two addresses, so the new one is at index 2.
		Address added = backend.store.addresses(1).get(2);
		assertEquals("110101", added.xian);
		assertEquals("王府井大街1号", added.address);

		// The location icon on a row opens the editor filled with that address.
		rows(list).getChildAt(2).findViewById(R.id.location_pic).performClick();
		started = shadowOf(list).peekNextStartedActivityForResult().intent;
		EditAddressAct edit = next(list, EditAddressAct.class);
		assertEquals("赵六", text(edit, R.id.receive_people));
		setText(edit, R.id.et_address, "王府井大街2号");
		save(list, edit, started);
		// The same Address object read before the edit now holds the new street, so the store
		// changes the entry in place rather than adding a second one.
		assertEquals("王府井大街2号", added.address);

		// The edit button switches the rows into a mode where the delete buttons show.
		click(list, R.id.edit);
		waitFor(() -> rows(list).getChildAt(2).findViewById(R.id.delete_address).getVisibility() == View.VISIBLE);
		rows(list).getChildAt(2).findViewById(R.id.delete_address).performClick();
		// The confirm button of the delete dialog sends the delete.
		shownDialog().findViewById(R.id.tv_dialog_call).performClick();
		waitFor(() -> backend.store.addresses(1).size() == 2 && rows(list).getChildCount() == 2);
		// The delete runs from the list's adapter, so that class's workers are awaited.
		waitForWorkersOf(AddressAdapter.class);
	}

	@Test
	public void tappingAnAddressMakesItTheDefault() throws Exception {
		AddressChooseAct list = addresses();
		ListView rows = rows(list);
		// Tapping row 1 picks the address with id 2 as the default.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		waitFor(() -> backend.store.defaultAddress(1).id == 2);
		// The former default, with id 1, loses its default flag, so only one address is default at
		// a time.
		assertEquals(0, backend.store.addresses.get(1).defaults);
		waitFor(() -> ((TextView) rows.getChildAt(1).findViewById(R.id.tv_address)).getText().toString().startsWith("[默认]"));
		// The logged-in user's receiving address is updated to the new default at once.
		assertEquals("北京市朝阳区建国路100号", App.getCurrentUser().getReceiving_address());
		waitForWorkersOf(AddressChooseAct.class);
	}
}
