/*
 * Lets the user pick chat contacts, either from their own contact list or from stores found by car
 * series and model, and hands the picked ContactsInfo entries back to the caller. The starting
 * selection arrives in the Intent as a Bundle under "list" holding a "contacts" parcelable list.
 * The same Bundle shape goes back with the result when ok is tapped. Every adapter built here
 * receives mSelected through setmSelContact, so ticks made in either mode land in the one list.
 * Switching to store mode loads the series/model tree in getCarTypes. Choosing a model through the
 * two popups changes tv_firm_choose, whose text watcher rebuilds the list for that model.
 */
package com.melvebex.weiqipei4s.fragment.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseInfoBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.model.CarTypeInfo;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.utils.LooperUtil;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人列表（聊天用）
 */
@SuppressLint({ "InflateParams", "UseSparseArrays" })
public class MyContactsAct extends BaseReceiverAct{
	
	private LinearLayout ll_back,ll_spinner;
	private TextView ok,tv_find_store,tv_my_contacts,tv_series_choose,tv_firm_choose;
	private EditText et_home_search;
	// Model names of the currently chosen series; rows of the model popup index into it by
	// position, so it has to be rebuilt whenever the series changes.
	private List<String> store;
	private RelativeLayout rl_series_choose,rl_firm_choose;
	private MyContactsListView list;
	private MyContactsAdapter adapter;
	private ImageView iv_search;
	// Contacts ticked so far, matched by getIm(). Each adapter shares this list by reference and
	// adds or removes entries in it, and the ok button returns it as it is.
	private List<ContactsInfo> mSelected;
	private List<CarTypeInfo> data_list;
	// Car series mapped to their models in parsed JSON order; data_list holds the keys in that
	// same order, so one popup row position indexes both.
	private Map<CarTypeInfo,List<CarTypeInfo>> data_map;
	private HashMap<Integer,String> result = new HashMap<Integer,String>();
	private List<ContactsInfo> contacts_list;
	// Province from the app cache, or "" when the cache has none; handed to the list view in both
	// modes.
	private String mProvinceCode;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_contacts_layout);
		mSelected = new ArrayList<ContactsInfo>();
		initView();
		initListener();
		list.setFlag(true);
		Intent get = getIntent();
		
		Bundle data = new Bundle();
		// The caller must put a Bundle under "list", since it is used without a check. Its
		// "contacts" list, when present, replaces the empty selection so earlier picks show up
		// ticked.
		data = get.getBundleExtra("list");
		ArrayList<ContactsInfo> tList = data.getParcelableArrayList("contacts");
		if(tList != null){
			mSelected = data.getParcelableArrayList("contacts");
		}
		contacts_list = new ArrayList<ContactsInfo>();
		// Toast.makeText in getContactList's error path needs a Looper on the calling thread,
		// hence prepare/loop; LooperUtil.loop ends the thread once the toast has shown. The list
		// work itself is posted to the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				getContactList();
				LooperUtil.loop();
			}
		}).start();
		
		// Assigned after the loader thread starts, yet still seen by it: getContactList reads
		// mProvinceCode only inside a runnable posted to the UI thread, which cannot run until
		// onCreate returns.
		mProvinceCode = getAppCache().getCurrentPosition();
		if(StringUtil.isEmpty(mProvinceCode)){
			mProvinceCode = "";
		}
		
	}


	private void initListener() {
		// Back to contact mode: restyles the two tabs, hides the series/model filter and reloads
		// the contact list on a fresh Looper thread, the same way onCreate does.
		tv_my_contacts.setOnClickListener(new OnClickListener() {@Override
			public void onClick(View arg0) {
			tv_my_contacts.setTextColor(getResources().getColor(R.color.white));
			tv_my_contacts.setBackgroundResource(R.drawable.shape_30_corners_blue_left);
			tv_find_store.setTextColor(getResources().getColor(R.color.select_province_text_color));
			tv_find_store.setBackgroundResource(R.drawable.shape_30_corners_white_right);
			ll_spinner.setVisibility(View.GONE);
			new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				getContactList();
				LooperUtil.loop();
			}
		}).start();
			}
		});

		tv_find_store.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Store mode: the series load runs asynchronously, so the filter fills in later, while
			// an empty store list with flag false is shown right away.
			getCarTypes();
			tv_my_contacts.setTextColor(getResources().getColor(R.color.select_province_text_color));
			tv_my_contacts.setBackgroundResource(R.drawable.shape_30_corners_white_left);
			tv_find_store.setTextColor(getResources().getColor(R.color.white));
			tv_find_store.setBackgroundResource(R.drawable.shape_30_corners_blue_right);
			ll_spinner.setVisibility(View.VISIBLE);
			list.setFlag(false);
			list.setmProvinceCode(mProvinceCode);
			// Store-mode adapter built on an empty list; the setmSelContact call after it makes
			// its check boxes write into mSelected.
			adapter = new MyContactsAdapter(new ArrayList<BaseModel>(), MyContactsAct.this) {
				@Override
				void selContactsInfo(ContactsInfo contactsInfo) {
					
					Iterator<ContactsInfo> it = mSelected.iterator();
					while(it.hasNext()){
						ContactsInfo info = it.next();
						if(!info.getIm().equals(contactsInfo.getIm())){
							mSelected.add(contactsInfo);
							mSelected.remove(contactsInfo);
							break;
						}
					}
				}
				@Override
				void delContactsInfo(ContactsInfo contactsInfo) {
					Iterator<ContactsInfo> it = mSelected.iterator();// 开始删除
					while (it.hasNext()) {
						ContactsInfo contactsInfo1 = it.next();
						if (contactsInfo1.getIm().equals(contactsInfo.getIm())) {
							mSelected.remove(contactsInfo1);
							delContactsInfo(contactsInfo);
							break;
						}
					}

				}
			};
			adapter.setmSelContact(mSelected);
			list.setAdapter(adapter);
		}
	});

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = getIntent();
				Bundle data = new Bundle();
				// mSelected is an ArrayList on every path (created in onCreate or taken from the
				// Bundle), which this cast relies on. The reply reuses the incoming Intent and the
				// same "list"/"contacts" keys.
				data.putParcelableArrayList("contacts",(ArrayList<? extends Parcelable>) mSelected);
				intent.putExtra("list", data);
				setResult(83, intent);
				Log.e("MyContacts", "选中" + mSelected.size() + "人");
				finish();
			}
		});

		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
			}
		});
		

		tv_firm_choose.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every change of tv_firm_choose, including the setText calls made after
				// the series load and after a pick in either popup. Each change swaps in a fresh
				// store-mode adapter that searches for that model name.
				list.setmSearchParm(tv_firm_choose.getText().toString());
				list.setFlag(false);
				list.setmProvinceCode(mProvinceCode);
				adapter = new MyContactsAdapter(new ArrayList<BaseModel>(), MyContactsAct.this) {
					@Override
					void selContactsInfo(ContactsInfo contactsInfo) {
						
						Iterator<ContactsInfo> it = mSelected.iterator();
						while(it.hasNext()){
							ContactsInfo info = it.next();
							if(!info.getIm().equals(contactsInfo.getIm())){
								mSelected.add(contactsInfo);
								mSelected.remove(contactsInfo);
								break;
							}
						}
					}
					@Override
					void delContactsInfo(ContactsInfo contactsInfo) {
						Iterator<ContactsInfo> it = mSelected.iterator();
						while(it.hasNext()){
							ContactsInfo info = it.next();
							if(info.getIm().equals(contactsInfo.getIm())){
								mSelected.remove(info);
								delContactsInfo(contactsInfo);
								break;
							}
						}
					}
				};
				adapter.setmSelContact(mSelected);
				list.setAdapter(adapter);
			}
		});
	}
	
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ok = (TextView) findViewById(R.id.ok);
		tv_find_store = (TextView) findViewById(R.id.tv_find_store);
		tv_my_contacts = (TextView) findViewById(R.id.tv_my_contacts);
		et_home_search = (EditText) findViewById(R.id.et_home_search);
		tv_series_choose = (TextView) findViewById(R.id.tv_series_choose);
		tv_firm_choose = (TextView) findViewById(R.id.tv_firm_choose);
		rl_series_choose = (RelativeLayout) findViewById(R.id.rl_series_choose);
		rl_firm_choose = (RelativeLayout) findViewById(R.id.rl_firm_choose);
		list = (MyContactsListView) findViewById(R.id.list);
		iv_search = (ImageView)findViewById(R.id.iv_search);
		ll_spinner = (LinearLayout) findViewById(R.id.ll_spinner);
	}
	
	/**
	 * 获取汽车车系
	 */
	private void getCarTypes(){
		new EasyLocalTask<Void, Map<CarTypeInfo,List<CarTypeInfo>>>() {
			@Override
			protected Map<CarTypeInfo, List<CarTypeInfo>> doInBackground(Void... params) {
				// Runs off the UI thread. BizFailure and MelveBexException are only printed and
				// yield null, which onPostExecute treats like an empty result and stops on.
				try {
					return BaseInfoBiz.cartype();
				} catch (BizFailure e1) {
					e1.printStackTrace();
				} catch (MelveBexException e1) {
					e1.printStackTrace();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Map<CarTypeInfo, List<CarTypeInfo>> result) {
				super.onPostExecute(result);
				if(result == null || result.size() == 0){
					return;
				}
				// The fetched map only decides whether to go on; the tree actually shown is parsed
				// from the JSON text returned by App.getHomeJosnCarType().
				Map<CarTypeInfo,List<CarTypeInfo>> temp = processCarType(App.getHomeJosnCarType());
				// Cached text that fails to parse leaves the filter untouched too.
				if(temp == null){
					return;
				}
				data_map = temp;
				data_list = new ArrayList<CarTypeInfo>();
				// 默认选择展示
				for(Map.Entry<CarTypeInfo, List<CarTypeInfo>> entry : data_map.entrySet()){
					// Keys come out in insertion order, so data_list.get(0) is the first series in
					// the JSON array.
					data_list.add(entry.getKey());
				}
				// Assumes at least one series. A first series without models sets no model, so no
				// search starts.
				tv_series_choose.setText(data_list.get(0).getName());
				if(data_map.get(data_list.get(0)).size() > 0){
					tv_firm_choose.setText(data_map.get(data_list.get(0)).get(0).getName());
				}
				// 设置汽车品牌
				store = new ArrayList<String>();
				// The model popup starts out listing the first series' models, matching the
				// default text just set.
				for(CarTypeInfo car : data_map.get(data_list.get(0))){
					store.add(car.getName());
				}
				
				// The two chooser rows get their click handlers only here, so this code gives them
				// none until a load succeeds.
				rl_series_choose.setOnClickListener(new OnClickListener() {@Override
					public void onClick(View v) {
					showSeriesPopupWindow();
				}
			});
				rl_firm_choose.setOnClickListener(new OnClickListener() {@Override
					public void onClick(View v) {
					showStorePopupWindow();
				}
			});
				
			}
		}.execute();
	}
	
	/**
	 * 车系数据处理
	 */
	private  Map<CarTypeInfo, List<CarTypeInfo>> processCarType(
			 String json) {
		
		// Parses a JSON array of series objects. Each object with a "name" object becomes a key,
		// and its "level" entries become the model list; a LinkedHashMap keeps the array order.
		Map<CarTypeInfo,List<CarTypeInfo>> resultMap = new LinkedHashMap<CarTypeInfo,List<CarTypeInfo>>();
		JSONArray tempJSONArray = null;
		JSONObject tempJSONObject = null;
		List<CarTypeInfo> retultList;
		CarTypeInfo typeInfos=null;

		try {
			tempJSONArray = new JSONArray(json);
			// Example: [{"name":{…},"level":[{…},{…}]},{"name":{…}},{"level":[]}] gives two
			// series, the first with two models and the second with none; the third object has no
			// "name" and is skipped.
			for(int i=0;i<tempJSONArray.length();i++){
				retultList = new ArrayList<CarTypeInfo>();
				tempJSONObject = tempJSONArray.getJSONObject(i);
				if(tempJSONObject.has("name")){
					typeInfos=new CarTypeInfo(tempJSONObject.getJSONObject("name"));
					if(tempJSONObject.has("level")){
						// Reading "level" with getString and then re-parsing it accepts either a
						// nested array or a string that holds the array text.
						JSONArray carTypeInfos = new JSONArray(tempJSONObject.getString("level"));
						int infosLength = carTypeInfos.length();
						if(infosLength>0){
							for(int j=0;j<infosLength;j++){
								retultList.add(new CarTypeInfo(carTypeInfos.getJSONObject(j)));
							}
						}
					}
					resultMap.put(typeInfos, retultList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("MyCotactsAct.java  cartype", "the error is :" + e);
			// Any malformed element fails the whole parse: entries already built are dropped and
			// null is returned.
			return null;
		}
		return	resultMap;
	}
	
	/**
	 * 车系选择弹框
	 */
	private void showSeriesPopupWindow() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.series_popup_window_layout, null);
		final PopupWindow window = new PopupWindow(view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		// Focusable, so the popup takes key input and the back key closes it.
		window.setFocusable(true);
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_window_bg));
		// Drops below the series row, shifted 70 px to the right.
		window.showAsDropDown(rl_series_choose,70,0);
		ListView series_list = (ListView) view.findViewById(R.id.series_list);
		
		List<String> temp = new ArrayList<String>();
		if(data_list == null){
			return;
		}
		// Row positions match data_list indices because the names are added in the same order.
		for(CarTypeInfo car : data_list){
			temp.add(car.getName());
		}
		
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.row_text_choose, temp);
		series_list.setAdapter(arrayAdapter);
		
		series_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				tv_series_choose.setText(data_list.get(position).getName());
				// Picking a series resets the model to its first entry. That fires the text
				// watcher and reloads the store list. A series without models leaves both as they
				// are.
				if(data_map.get(data_list.get(position)).size() > 0){
					tv_firm_choose.setText(data_map.get(data_list.get(position)).get(0).getName());
				}
				// The model list is rebuilt for the picked series because the model popup reads
				// store by position.
				store = new ArrayList<String>();
				for(CarTypeInfo car : data_map.get(data_list.get(position))){
					store.add(car.getName());
				}
				window.dismiss();
			}
		});
		
		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				
			}
		});
	}
	/**
	 * 二级车型选择弹框
	 */
	private void showStorePopupWindow() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.store_popup_window_layout, null);
		final PopupWindow window = new PopupWindow(view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		window.setFocusable(true);
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_window_bg));
		window.showAsDropDown(rl_firm_choose,0,0);
		ListView store_list = (ListView) view.findViewById(R.id.store_list);
		
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.row_text_choose, store);
		store_list.setAdapter(arrayAdapter);
		
		store_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Writing the model into tv_firm_choose triggers its text watcher, which reloads
				// the store list for it.
				tv_firm_choose.setText(store.get(position));
				window.dismiss();
			}
		});
		
		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				
			}
		});
	}
	
	@Override
	protected void onFeedback(Intent feedback) {
		super.onFeedback(feedback);
	}
	
	/**
	 * 获取联系人列表
	 */
	private void getContactList() {
				try {
					// All list work runs on the UI thread; the calling worker thread only posts
					// this runnable.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Sets flag true and the province, the same settings onCreate uses;
							// the store-mode adapters set flag false instead.
							list.setFlag(true);
							list.setmProvinceCode(mProvinceCode);
							adapter = new MyContactsAdapter(new ArrayList<BaseModel>(), MyContactsAct.this) {
								@Override
								void selContactsInfo(ContactsInfo contactsInfo) {
									
									Iterator<ContactsInfo> it = mSelected.iterator();
									while(it.hasNext()){
										ContactsInfo contactsInfo1 = it.next();
										if(!contactsInfo1.getIm().equals(contactsInfo.getIm())){
											mSelected.add(contactsInfo);
											mSelected.remove(contactsInfo);
											break;
										}
									}
								}
								@Override
								void delContactsInfo(ContactsInfo contactsInfo) {
									Iterator<ContactsInfo> it = mSelected.iterator();
									while(it.hasNext()){
										ContactsInfo contactsInfo1 = it.next();
										if(contactsInfo1.getIm().equals(contactsInfo.getIm())){
											mSelected.remove(contactsInfo1);
											delContactsInfo(contactsInfo);
											break;
										}
									}
								}
							};
							adapter.setmSelContact(mSelected);
							list.setAdapter(adapter);
						}
					});
				}catch (BizFailure e){
					if(e.getCode()!=null){
							Toast.makeText(MyContactsAct.this, e.getCode(), Toast.LENGTH_LONG).show();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
	}

}
