/*
 * Lists shops matching a search and records phone calls made from that list. init takes the term,
 * a numeric id and a type from the intent, titles the screen, and hands the query, province code
 * and type to the custom list view along with an adapter that reports call-icon taps back to boda.
 * Call tracking spans the lifecycle: onStop moves the pending shop id and phone from App's *jilu
 * fields into App.shopid and App.phone and stamps App.start. onResume then posts the elapsed
 * seconds to the server if both values are set, and clears them. A receiver active between
 * onCreate and onDestroy wipes all four values when the system reports a home or recent-apps
 * press.
 */
package com.melvebex.weiqipei4s.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.fragment.home.SearchResultAdapter.BoDaDianHua;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.view.CallDialog;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultAct extends BaseReceiverAct implements BoDaDianHua {

	private LinearLayout mLlBack;
	private TextView mTvHomeSearchTitle;
	private SearchResultListView mLvShopList;
	private SearchResultAdapter mShopListAdapter;
	private String mSearchParm;
	private int mSearchId;
	private String mProvinceCode;
	private int mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_search_result_layout);
		init();
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	private void init() {
		mTvHomeSearchTitle = (TextView) findViewById(R.id.tv_home_search_title);

		mLvShopList = (SearchResultListView) findViewById(R.id.lv_shoplist);

		mLlBack = (LinearLayout) findViewById(R.id.ll_back);
		mLlBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (getIntent() != null) {
			mSearchParm = getIntent().getStringExtra("searchParm");
			// -1 marks an absent id or type.
			mSearchId = getIntent().getIntExtra("searchParmID", -1);
			mType = getIntent().getIntExtra("type", -1);
		}

		if (!StringUtil.isEmpty(mSearchParm)) {
			mTvHomeSearchTitle.setText(mSearchParm);
		} else {
			// With no term, a fixed list title is shown instead.
			mTvHomeSearchTitle.setText("商家列表");
		}
		// A valid id replaces the query but not the title. For example, term "brakes" with id 7
		// shows "brakes" and searches with "7".
		if (mSearchId > -1) {
			mSearchParm = String.valueOf(mSearchId);
		}

		mProvinceCode = getAppCache().getCurrentPosition();
		if (StringUtil.isEmpty(mProvinceCode)) {
			// The list view always receives a non-null province code, empty when no position is
			// cached.
			mProvinceCode = "";
		}
		mLvShopList.setmProvinceCode(mProvinceCode);
		mLvShopList.setmSearchParm(mSearchParm);
		mLvShopList.setmType(mType);
		mLvShopList.setFlag(true);
		// The three-argument constructor passes this activity as the BoDaDianHua callback, so
		// phone-icon taps in the rows arrive at boda.
		mShopListAdapter = new SearchResultAdapter(new ArrayList<BaseModel>(),
				this, this);
		mLvShopList.setAdapter(mShopListAdapter);

	}

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	@Override
	public void boda(String shopid, String phone) {
		// An empty phone number shows an invalid-number toast instead of the dialog.
		if (!StringUtil.isEmpty(phone)) {
			CallDialog callDialog = new CallDialog(SearchResultAct.this,
					R.style.Dialog_Fullscreen);
			callDialog.setPhoneNum(phone);
			callDialog.setShopid(shopid + "");
			callDialog.setCanceledOnTouchOutside(true);
			callDialog.show();
			this.phone = phone;
			this.shopid = shopid;

		} else {
			Toast.makeText(this, "该电话为无效电话！", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 通话记录 1.当点击商家电话标识时气泡的点击事件中通过放入全局变量中（"",-1） 2.当退出（退到后台或者点击商家电话列表的item条目）商家数据应怼到全局变量中("123",999)
	 * 3.当回到前台时被调用，取值然后制空
	 * */
	@Override
	protected void onStop() {
		super.onStop();
		// Moves the pending values into the active slots and clears the pending ones, so each
		// recorded call is sent at most once.
		App.shopid = App.shopidjilu;
		App.phone = App.phonejilu;
		App.start = System.currentTimeMillis();
		App.shopidjilu = "";
		App.phonejilu = "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		long end = System.currentTimeMillis();
		// Integer division truncates to whole seconds; for example, 95,400 ms since onStop gives
		// 95.
		long miaoshu = (end - App.start) / 1000;
		Log.e("通话时长", miaoshu + "");
		// Nothing is sent unless both values were set before the activity stopped.
		if ("".equals(App.shopid) || "".equals(App.phone)) {

		} else {
			AjaxParams params = new AjaxParams();
			params.put("userid",
					new AppCache(SearchResultAct.this).getmUser()[3] + "");
			params.put("token", App.getCurrentUser().getToken());
			params.put("shopid", App.shopid + "");
			params.put("type", "1");
			params.put("shop_tel", App.phone + "");
			params.put("calltime", miaoshu + "");
			params.put("mai_tel", "13900000000");
			FinalHttp finalHttp = new FinalHttp();
			// A request is tried once, with no retries, and times out after 5 seconds.
			finalHttp.configRequestExecutionRetryCount(0);// 请求失败后重新连接次数
			finalHttp.configTimeout(5000);
			Log.e("url", "https://www.partshop.example/home/shop/call_tel_num");
			finalHttp.post("https://www.partshop.example/home/shop/call_tel_num", params,
					new AjaxCallBack<String>() {

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
						}

						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(String t) {
							JSONObject obj;
							try {
								App.shopid = "";
								App.phone = "";
								obj = new JSONObject(t);
								String message = obj.getString("code");
								Log.e("response", t);
								// Only a response code of "1" shows the server's message; other
								// codes and failures are silent.
								if (message.equals("1")) {
									JSONObject data = obj.optJSONObject("data");
									data.optInt("num");
									Toast.makeText(SearchResultAct.this,
											data.optString("message"), Toast.LENGTH_LONG)
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
			// The values are cleared right after the request is issued, so a second resume before
			// the response cannot post the same call again.
			App.shopid = "";
			App.phone = "";
		}
	}

	private String shopid;
	private String phone;

	/** 监听按下home键的系统广播 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		// 系统中定义的一些常量
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_HOME_KEY_LONG = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// android.intent.action.CLOSE_SYSTEM_DIALOGS
				// 按了Home键
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					App.shopid = "";
					App.shopidjilu = "";
					App.phone = "";
					App.phonejilu = "";
				}
				// 按了长按Home键
				else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
					App.shopid = "";
					App.shopidjilu = "";
					App.phone = "";
					App.phonejilu = "";
				}
			}
		}
	};
}
