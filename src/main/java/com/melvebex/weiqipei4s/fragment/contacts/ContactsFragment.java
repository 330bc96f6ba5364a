/*
 * Loads the user's contacts and shows them in a MyContactAdapter with a letter sidebar and a
 * search box that filters the adapter. Loading runs on a worker thread and either calls the server
 * or reads cached JSON. Either way, the list is sorted on the UI thread by the pinyin of each
 * store name's first character, and a fresh adapter is installed. Long-pressing a row asks for
 * confirmation, deletes that contact on the server and removes the row. Screens opened with
 * request code 10006 trigger a reload when they return that same code.
 */
package com.melvebex.weiqipei4s.fragment.contacts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.util.EMLog;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseTabFragment;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.fragment.chat.hx.HXSDKHelper;
import com.melvebex.weiqipei4s.fragment.home.ShopDetailAct;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.utils.LooperUtil;
import com.melvebex.weiqipei4s.utils.NetworkDetection;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.view.LetterSidebar;
import com.melvebex.weiqipei4s.view.ShowToastDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 联系人列表
 * 
 */
@SuppressLint({ "ClickableViewAccessibility", "DefaultLocale" })
public class ContactsFragment extends BaseTabFragment {
	public static final String TAG = "ContactlistFragment";
	EditText query;
	ImageButton clearSearch;
	private InputMethodManager inputMethodManager;
	private ListView listView;
	private LetterSidebar sidebar;
	private MyContactAdapter adapter;
	private List<ContactsInfo> contactList;
	private String errorMsg;
	Handler handler = new Handler();
	HXBlackListSyncListener blackListSyncListener;
	HXContactSyncListener contactSyncListener;
	HXContactInfoSyncListener contactInfoSyncListener;
	private Dialog mLoadingDialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The dialog is created before the conflict check below, so autoRefresh can show it even
		// when the rest of setup is skipped.
		mLoadingDialog = App.createLoadingDialog(getAct(), "加载中....");

		super.onActivityCreated(savedInstanceState);
		// A restored state with "isConflict" true skips all view setup, so listView, adapter and
		// the listeners stay unset.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		listView = (ListView) getView().findViewById(R.id.list);
		sidebar = (LetterSidebar) getView().findViewById(R.id.sidebar);
		// Starting with an empty list lets the adapter at 278 be built before any data arrives.
		// The loader's UI runnable is posted to this same thread, so it runs only after this
		// method returns and then replaces that adapter.
		contactList = new ArrayList<>();
		mLoadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// LooperUtil.loop runs this thread's queue for a while after getContactList
				// returns, then the thread ends. The load posts its toast to the UI thread itself.
				Looper.prepare();
				getContactList();
				LooperUtil.loop();
			}
		}).start();

		query = (EditText) getView().findViewById(R.id.et_home_search);
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters whichever adapter the field holds at that moment, which is the one
				// installed by the last completed load.
				adapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		adapter = new MyContactAdapter(getActivity(), R.layout.row_contact, contactList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Request code 10006 lets a detail screen that returns 10006 cause a reload
				// through onActivityResult.
				startActivityForResult(new Intent(getAct(), ShopDetailAct.class).putExtra("userid", adapter.getItem(position).getShopid()), 10006);
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The keyboard is hidden on any touch of the list unless the window's soft-input
				// mode is STATE_HIDDEN. Returning false lets scrolling and clicks proceed
				// normally.
				if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
					if (getActivity().getCurrentFocus() != null)
						inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// The row position travels through the dialog as its intent object and is cast
				// back to Integer before delete.
				ShowToastDialog std = new ShowToastDialog(getAct(), R.style.Dialog_Fullscreen) {
					@Override
					protected void doConfirmOpration(final Object intentObj) {
						if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
							mLoadingDialog.show();
						}
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Looper.prepare is what lets delete's BizFailure branch call
								// Toast.makeText directly on this thread. LooperUtil.loop then
								// runs this thread's queue until the toast has shown.
								Looper.prepare();
								delete((Integer) intentObj);
								LooperUtil.loop();
							}
						}).start();
					}
				};
				std.setToastStr("删除联系人？");
				std.setmIntentObj(position);
				std.setCanceledOnTouchOutside(true);
				std.show();
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});

		ImageView addContactView = (ImageView) getView().findViewById(R.id.add_friend);
		addContactView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(new Intent(getAct(), AddContactsActivity.class), 10006);
			}
		});
		registerForContextMenu(listView);
	}
	@Override
	public void autoRefresh() {
		// Repeats the initial load, with a dialog and a Looper on the worker thread. It is used
		// after a 10006 result.
		mLoadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				getContactList();
				LooperUtil.loop();
			}
		}).start();
	}
	@Override
	protected int getContentViewID() {
		return R.layout.contacts_fragment_layout;
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		// No loading dialog is shown here, and this worker thread has no Looper. That works
		// because getContactList posts its own toast to the UI thread.
		try {
			// getContactList runs on a worker thread, as the server call must. It installs its new
			// adapter through a post to the UI thread, so notifyDataSetChanged reaches the adapter
			// that was current before that.
			new Thread(new Runnable() {
				@Override
				public void run() {
					getContactList();
				}
			}).start();
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == resultCode && resultCode == 10006) {
			autoRefresh();
		}
	}

	/**
	 * 获取联系人列表
	 */
	private void getContactList() {
		String contactsJosn = App.getContactsJson();
		// The server is used whenever the cache is empty or the network is up. The cached JSON is
		// read only when both a cache exists and the device is offline.
		if (StringUtil.isEmpty(contactsJosn) || NetworkDetection.isNetworkAvailable(App.getmAppContext())) {// 有网络或者没有缓存就从服务器获取
			try {
				// 从服务器获取联系人列表
				contactList = UserBiz.getlianxiren("", 1);
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				// 缓存联系人列表
				if (contactList != null) {
					// A non-null server list replaces the app cache's contacts, which
					// AddContactsActivity reads and extends. A null result becomes an empty list
					// instead.
					getApp().getAppCache().setmContactsList(contactList);
					Log.e("byscl", contactList.size() + "");
				} else {
					contactList = new ArrayList<>();
				}
				getAct().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 按照首字母排序
						Collections.sort(contactList, new Comparator<ContactsInfo>() {
							@Override
							public int compare(ContactsInfo lhs, ContactsInfo rhs) {
								// A null contact or a missing or empty store name sorts under "#".
								// This is below any lowercase pinyin because '#' is 0x23 and 'a'
								// is 0x61, so "#" comes before "zhang".
								String temp1 = "#", temp2 = "#";
								if (lhs != null && lhs.getStore() != null && lhs.getStore().length() > 0) {
									temp1 = ChineseToPY.getSpells(lhs.getStore().charAt(0) + "").toLowerCase();
								}
								if (rhs != null && rhs.getStore() != null && rhs.getStore().length() > 0) {
									temp2 = ChineseToPY.getSpells(rhs.getStore().charAt(0) + "").toLowerCase();
								}
								return temp1.compareTo(temp2);
							}
						});
						adapter = new MyContactAdapter(getActivity(), R.layout.row_contact, contactList);
						sidebar.setListView(listView);
						listView.setAdapter(adapter);
					}
				});
			} catch (MelveBexException e1) {
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				// The field becomes empty, but the adapter on screen is not replaced, so the
				// previous rows stay visible.
				contactList = new ArrayList<>();
				e1.printStackTrace();
			} catch (BizFailure e1) {
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				contactList = new ArrayList<>();
				// The message goes into a field so the posted runnable can read it. The toast is
				// skipped if the fragment has no activity by the time it runs.
				errorMsg = e1.getCode();
				getAct().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (getAct() != null) {
							Toast.makeText(getAct(), errorMsg, Toast.LENGTH_LONG).show();
						}
					}
				});
			} catch (Exception e1) {
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				contactList = new ArrayList<>();
				e1.printStackTrace();
			}
		} else {
			List<ContactsInfo> result = new ArrayList<>();
			try {
				// A JSON error stops parsing at that element, and the contacts parsed before it
				// are still shown.
				JSONArray resultJSONArray = new JSONArray(contactsJosn);
				for (int i = 0; i < resultJSONArray.length(); i++) {
					ContactsInfo contactsInfo = new ContactsInfo(resultJSONArray.getJSONObject(i));
					result.add(contactsInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			contactList = result;
			if (contactList == null) {
				contactList = new ArrayList<>();
			}
			getAct().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 按照首字母排序
					Collections.sort(contactList, new Comparator<ContactsInfo>() {
						@Override
						public int compare(ContactsInfo lhs, ContactsInfo rhs) {
							String temp1 = "#", temp2 = "#";
							if (lhs != null && lhs.getStore() != null && lhs.getStore().length() > 0) {
								temp1 = ChineseToPY.getSpells(lhs.getStore().charAt(0) + "").toLowerCase();
							}
							if (rhs != null && rhs.getStore() != null && rhs.getStore().length() > 0) {
								temp2 = ChineseToPY.getSpells(rhs.getStore().charAt(0) + "").toLowerCase();
							}
							return temp1.compareTo(temp2);
						}
					});
					adapter = new MyContactAdapter(getActivity(), R.layout.row_contact, contactList);
					sidebar.setListView(listView);
					listView.setAdapter(adapter);
					// On this path the dialog is dismissed on the UI thread, after the new adapter
					// is installed.
					if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
						mLoadingDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * 删除联系人
	 */
	private void delete(final int i) {
		try {
			// Index i is the long-pressed row position and is used directly as an index into
			// contactList. The server call must succeed before the row is removed locally.
			UserBiz.delete(contactList.get(i).getShopid());
			getAct().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					contactList.remove(i);
					adapter.notifyDataSetChanged();
					// After removal, a row is selected only if i is still in range. For example,
					// deleting index 2 of 5 leaves 4 rows and selects row 1, while deleting index
					// 4 leaves 4 rows and changes nothing.
					if (i < contactList.size()) {
						listView.setSelection(i - 1);
					}
				}
			});
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (BizFailure e) {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			// Unlike the other two failure branches, this toast is raised on the worker thread
			// rather than posted to the UI thread.
			Toast.makeText(getAct(), e.getCode(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (MelveBexException e) {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			getAct().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getAct(), "删除联系人失败！", Toast.LENGTH_LONG).show();
				}
			});
			e.printStackTrace();
		} catch (Exception e) {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			getAct().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getAct(), "删除联系人失败！", Toast.LENGTH_LONG).show();
				}
			});
			e.printStackTrace();
		}
	}

	// Refreshes after every blacklist sync, whether it succeeded or not.
	class HXBlackListSyncListener implements HXSDKHelper.HXSyncListener {
		@Override
		public void onSyncSucess(final boolean success) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
		}

	}

	// Refreshes only when the contact-info sync succeeded and otherwise just logs the result.
	class HXContactInfoSyncListener implements HXSDKHelper.HXSyncListener {
		@Override
		public void onSyncSucess(final boolean success) {
			EMLog.d(TAG, "on contactinfo list sync success:" + success);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (success) {
						refresh();
					}
				}
			});
		}
	}

	// On success it refreshes. On failure it shows the get_failed_please_check string as a short
	// toast.
	class HXContactSyncListener implements HXSDKHelper.HXSyncListener {
		@Override
		public void onSyncSucess(final boolean success) {
			EMLog.d(TAG, "on contact list sync success:" + success);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (success) {
								refresh();
							} else {
								String s1 = getResources().getString(R.string.get_failed_please_check);
								Toast.makeText(getActivity(), s1, Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			});
		}
	}
}
