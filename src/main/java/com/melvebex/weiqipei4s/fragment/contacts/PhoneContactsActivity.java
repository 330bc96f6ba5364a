/*
 * Shows which phone numbers in the device address book belong to registered shops, and lets the
 * user add those shops as contacts. getPhoneList runs readPhoneNumbers inside an EasyLocalTask and
 * sends the numbers, comma-joined, to UserBiz.getphonelist. onPostExecute then fills the list with
 * a MyAddAdapter, or shows a notice or a toast. Tapping a row opens ShopDetailAct for that shop.
 * Adding a shop appends it to the app cache's contact list and sets result code 10006, so the
 * calling screen can tell the contacts changed.
 */
package com.melvebex.weiqipei4s.fragment.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.fragment.home.ShopDetailAct;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 手机联系人：通讯录中已注册的商家，可直接添加为联系人。添加过联系人时返回 10006。
 */
public class PhoneContactsActivity extends BaseReceiverAct {

	private LinearLayout ll_back;
	private ListView contacts_list;
	private TextView none_notice;
	private Dialog loadingDialog;
	/**
	 * Created only after the lookup succeeds, and null until then.
	 */
	private MyAddAdapter adapter;
	/**
	 * Written from a BizFailure code in doInBackground, then read and cleared in onPostExecute. A
	 * server message therefore shows once, and later failures fall back to the generic text.
	 */
	private String errorMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_contacts_layout);
		loadingDialog = App.createLoadingDialog(this, "加载中...");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		contacts_list = (ListView) findViewById(R.id.contacts_list);
		none_notice = (TextView) findViewById(R.id.none_notice);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		contacts_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				Intent gotoDetail = new Intent(PhoneContactsActivity.this, ShopDetailAct.class);
				// ShopDetailAct reads this "userid" extra as the id of the shop to show.
				gotoDetail.putExtra("userid", adapter.getItem(pos).getShopid());
				startActivity(gotoDetail);
			}
		});
		getPhoneList();
	}

	/**
	 * 读取通讯录中的号码（去空格与 +86 前缀、去重），没有权限或没有联系人时为空
	 */
	private List<String> readPhoneNumbers() {
		// A LinkedHashSet drops numbers stored under several contacts and keeps address-book
		// order, so the joined query string carries each number once.
		Set<String> numbers = new LinkedHashSet<String>();
		Cursor cursor = null;
		try {
			// A missing contacts permission shows up as an exception here. It is caught below, and
			// the method returns whatever was collected, so the caller gets an empty list rather
			// than a crash.
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String number = cursor.getString(0);
				if (number == null) {
					continue;
				}
				// Removes all whitespace, e.g. "+86 138 1234 5678" becomes "+8613812345678", and
				// the prefix cut below then gives "13812345678".
				number = number.replaceAll("\\s", "");
				if (number.startsWith("+86")) {
					number = number.substring(3);
				} else if (number.startsWith("86") && number.length() == 13) {
					number = number.substring(2);
				}
				// Numbers made only of whitespace end up empty and are skipped.
				if (number.length() > 0) {
					numbers.add(number);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<String>(numbers);
	}

	private void getPhoneList() {
		loadingDialog.show();
		new EasyLocalTask<Void, List<ContactsInfo>>() {

			@Override
			protected List<ContactsInfo> doInBackground(Void... params) {
				List<String> numbers = readPhoneNumbers();
				// With no numbers the server is not called. The empty list leads to the "no
				// registered shops" notice instead of an error toast.
				if (numbers.size() == 0) {
					return new ArrayList<ContactsInfo>();
				}
				try {
					return UserBiz.getphonelist(TextUtils.join(",", numbers));
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				// A null result, unlike an empty list, marks a failed request: onPostExecute shows
				// a toast and leaves the list untouched.
				return null;
			}

			@Override
			protected void onPostExecute(List<ContactsInfo> result) {
				super.onPostExecute(result);
				loadingDialog.dismiss();
				if (result == null) {
					Toast.makeText(PhoneContactsActivity.this, errorMsg != null ? errorMsg : "数据加载失败", Toast.LENGTH_LONG).show();
					errorMsg = null;
					return;
				}
				if (result.size() == 0) {
					none_notice.setText("通讯录中没有已注册的商家");
					none_notice.setVisibility(View.VISIBLE);
				} else {
					none_notice.setVisibility(View.GONE);
				}
				// The adapter's addContactsInfo hook writes each added shop into the shared cache
				// list, so other screens see the new contact.
				adapter = new MyAddAdapter(PhoneContactsActivity.this, R.layout.row_contact_button, result) {
					@Override
					void addContactsInfo(ContactsInfo object) {
						List<ContactsInfo> hasList = getAppCache().getmContactsList();
						if (hasList == null) {
							hasList = new ArrayList<ContactsInfo>();
						}
						hasList.add(object);
						getAppCache().setmContactsList(hasList);
						// 联系人有变化
						setResult(10006);
					}
				};
				// The already-added list lets the adapter tell which shops are contacts already; a
				// missing cache list is treated as none.
				List<ContactsInfo> hasList = getAppCache().getmContactsList();
				if (hasList == null) {
					hasList = new ArrayList<ContactsInfo>();
				}
				adapter.setFlag(true);
				adapter.setHasContactsInfos(hasList);
				contacts_list.setAdapter(adapter);
			}
		}.execute();
	}
}
