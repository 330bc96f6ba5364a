/*
 * Searches users by a typed keyword on a worker thread and lists the matches in a MyAddAdapter,
 * whose add action appends the chosen contact to the app cache's contacts list. Opening the
 * phone-contacts screen and adding a contact both set mResultCode to 10006. The back button
 * returns that code to the caller, which can then reload its contacts. Tapping a result opens
 * ShopDetailAct for that entry's shop id.
 */
package com.melvebex.weiqipei4s.fragment.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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
import com.melvebex.weiqipei4s.utils.LooperUtil;
import com.melvebex.weiqipei4s.view.DrawEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加联系人
 */
public class AddContactsActivity extends BaseReceiverAct {

	private ListView contacts_list;
	private LinearLayout ll_back;
	private Dialog loadingDialog;
	private TextView phone_contacts, none_notice;
	private DrawEditText et_home_search;
	private MyAddAdapter adapter;
	private List<ContactsInfo> contactList;
	/**
	 * Starts at 0 and becomes 10006 once a contact is added here or the phone-contacts screen
	 * reports one. It is handed back only through the ll_back click.
	 */
	private int mResultCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_contacts_layout);
		loadingDialog = App.createLoadingDialog(AddContactsActivity.this, "正在搜索...");
		initView();
		initListener();
	}

	private void initListener() {
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AddContactsActivity.this.setResult(mResultCode);
				AddContactsActivity.this.finish();
			}
		});

		phone_contacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(new Intent(AddContactsActivity.this, PhoneContactsActivity.class), 10006);
			}
		});

		et_home_search.setDrawableRightListener(new DrawEditText.DrawableRightListener() {
			@Override
			public void onDrawableRightClick(View view) {
				// The check trims the text, but the untrimmed text is what gets sent to getSearch,
				// so " ab " is searched with its spaces.
				if (et_home_search.getText().toString().trim().length() == 0) {
					Toast.makeText(AddContactsActivity.this, "请填写查找数字", Toast.LENGTH_SHORT).show();
				} else {
					loadingDialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Looper.prepare lets the BizFailure branch of getSearch call
							// Toast.makeText on this worker thread. LooperUtil.loop then runs
							// this thread's queue until the toast has shown.
							Looper.prepare();
							getSearch(et_home_search.getText().toString());
							LooperUtil.loop();
						}
					}).start();
				}

			}
		});

		contacts_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				Intent gotoDetail = new Intent(AddContactsActivity.this, ShopDetailAct.class);
				// The entry's shop id is sent under the "userid" key.
				gotoDetail.putExtra("userid", adapter.getItem(pos).getShopid());
				startActivity(gotoDetail);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 10006, so a phone-contacts screen that closes with any other result
		// leaves mResultCode unchanged.
		if (requestCode == resultCode && resultCode == 10006) {
			mResultCode = 10006;
		}
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		contacts_list = (ListView) findViewById(R.id.contacts_list);
		phone_contacts = (TextView) findViewById(R.id.phone_contacts);
		et_home_search = (DrawEditText) findViewById(R.id.et_home_search);
		none_notice = (TextView) findViewById(R.id.none_notice);
	}

	private void getSearch(String keyWord) {
		try {
			// Runs on the worker thread. The list is stored in the field so the UI-thread runnable
			// below can read it.
			contactList = UserBiz.getsearch(keyWord, 1);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingDialog.dismiss();
					// An empty result shows the none_notice view. A new adapter is still set, so
					// the previous search's rows are cleared.
					if (contactList.size() == 0) {
						none_notice.setVisibility(View.VISIBLE);
					} else {
						none_notice.setVisibility(View.GONE);
					}
					adapter = new MyAddAdapter(AddContactsActivity.this, R.layout.row_contact_button, contactList) {
						@Override
						void addContactsInfo(ContactsInfo object) {
							// The cached list is created if absent, extended and written back. The
							// contact screen can then see the addition without a server call.
							List<ContactsInfo> hasList = getAppCache().getmContactsList();
							if (hasList == null) {
								hasList = new ArrayList<ContactsInfo>();
							}
							hasList.add(object);
							getAppCache().setmContactsList(hasList);
							mResultCode = 10006;
						}
					};

					// The adapter is given the contacts already cached, or an empty list when the
					// cache holds none.
					List<ContactsInfo> hasList = getAppCache().getmContactsList();
					if (hasList == null) {
						hasList = new ArrayList<ContactsInfo>();
					}
					adapter.setFlag(false);
					adapter.setHasContactsInfos(hasList);

					contacts_list.setAdapter(adapter);
				}
			});
		} catch (MelveBexException e) {
			e.printStackTrace();
			loadingDialog.dismiss();
		} catch (BizFailure e) {
			// The toast appears only when the failure carries a code. It is shown from the worker
			// thread.
			if (e.getCode() != null) {
				Toast.makeText(AddContactsActivity.this, e.getCode(), Toast.LENGTH_LONG).show();
			}
			loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			loadingDialog.dismiss();
		}
	}
}
