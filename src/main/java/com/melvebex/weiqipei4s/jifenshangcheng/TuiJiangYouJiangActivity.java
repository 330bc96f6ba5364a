/*
 * Screen that shows the user's referral rewards. During creation it builds the views and sends one
 * request for page 1 using a cached user value and the token. On success it fills the point totals
 * and the list inside a scroll view. The share label opens a social share panel limited to four
 * platforms and only toasts the outcome. Shared preferences keyed by today's date string decide
 * whether a share was already made today. A background share request credits points to the cached
 * user when the server reports the first share.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.BaseActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.ShopBiz;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TuiJiangYouJiangActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout back_rel;
	private TextView center_tv;
	MyListView mylistview;
	private TextView fenxiangyaoqinghaoyou_tv;
	private TextView jifen_tv;
	private TextView zeng_jifen_tv;
	private TextView right_tv;
	
	private List<TuiJianYouJiangBean> lists = new java.util.ArrayList<TuiJianYouJiangBean>();
	private TuiJianYouJiangAdapter adapter;
	/**
	 * Sent as the page number; it is set to 1 and never changed in this class.
	 */
	private int pageid = 1;

	private SocializeListeners.SnsPostListener mSnsPostListener;

	private SharedPreferences date;
	private boolean isShare;
	private SharedPreferences share;
	private SharedPreferences.Editor shareEditor;
	private SharedPreferences.Editor editor;
	private TextView sign;
	private TextView signed;
	private int month;
	private String nowShare;
	private String nowdate;

	private String errorMsg;
	
	private ScrollView mScrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuijianyoujiang_activity);

		// initView must run before setListener because the listeners are attached to the views it
		// looks up; initView also starts the network request.
		initView();
		setListener();
		date = getSharedPreferences("date", Context.MODE_PRIVATE);
		share = getSharedPreferences("share", Context.MODE_PRIVATE);
		editor = date.edit();
		shareEditor = share.edit();
		Time t = new Time();
		t.setToNow();

		// Time.month counts from zero, so 0 becomes 1; for example, month 3 and monthDay 7 give a
		// string ending in "3月7日", with no zero padding.
		month = t.month + 1;
		nowdate = t.year + "年" + month + "月" + t.monthDay + "日";
		nowShare = t.year + "年" + month + "月" + t.monthDay + "日";

		// With no stored value, getString returns null, equals gives false, and isShare stays
		// false.
		if (nowShare.equals(date.getString("nowShare", null))) {
			isShare = true;
		} else {
			isShare = false;
		}
	}

	GetHome_Index_Jifen_tuijianJiangli jifenTuijianJiangli;
	private GetHome_Index_Jifen_tuijianJiangli.Info jsoninfo;

	private void setListener() {
		back_rel.setOnClickListener(this);
		fenxiangyaoqinghaoyou_tv.setOnClickListener(this);
	}

	private void initView() {
		back_rel = (RelativeLayout) findViewById(R.id.back_rel);
		center_tv = (TextView) findViewById(R.id.center_tv);
		center_tv.setVisibility(View.VISIBLE);
		zeng_jifen_tv = (TextView) findViewById(R.id.zeng_jifen_tv);
		center_tv.setText("推荐有奖");
		fenxiangyaoqinghaoyou_tv = (TextView) findViewById(R.id.fenxiangyaoqinghaoyou_tv);
		jifen_tv = (TextView) findViewById(R.id.jifen_tv);
		mScrollView = (ScrollView) findViewById(R.id.mScrollView);
		mScrollView.smoothScrollTo(0,0);
		right_tv = (TextView) findViewById(R.id.right_tv);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("活动规则");
		right_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(TuiJiangYouJiangActivity.this, WebViewActivity.class);
				Bundle bundle = new Bundle();
				// The type "9" is passed on by WebViewActivity as the key of the HTML5 entry it
				// requests, and that entry holds the activity rules.
				bundle.putString("type", "9");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		mylistview = (MyListView) findViewById(R.id.mylistview);
		// The list is kept unfocusable, together with the scroll-to-top calls, so it does not take
		// focus and pull the scroll view away from the top.
		mylistview.setFocusable(false);
		// The element at index 3 of the cached user array is turned into text, and a null element
		// would be sent as "null".
		jifenTuijianJiangli = new GetHome_Index_Jifen_tuijianJiangli(new AppCache(this).getmUser()[3]+"", App.getCurrentUser().getToken(), pageid+"", new AsyCallBack<GetHome_Index_Jifen_tuijianJiangli.Info>() {
			
			@Override
			public void onEnd(String toast, int type) throws Exception {
				super.onEnd(toast, type);
			}

			@Override
			public void onFail(String toast, int type) throws Exception {
				super.onFail(toast, type);
			}

			@Override
			public void onStart(int type) throws Exception {
				super.onStart(type);
			}

			@Override
			public void onSuccess(String toast, int type, GetHome_Index_Jifen_tuijianJiangli.Info t) throws Exception {
				super.onSuccess(toast, type, t);
				mScrollView.smoothScrollTo(0,0);
				mylistview.setFocusable(false);
				jifen_tv.setText(t.jifen+"积分");
				zeng_jifen_tv.setText(t.zeng_jifen);
				// A new adapter is built on each success and wraps the list from the response
				// directly.
				adapter = new TuiJianYouJiangAdapter(TuiJiangYouJiangActivity.this, t.duihuans);
				// Setting the adapter changes the layout, which is why the focus and scroll resets
				// are repeated after it.
				mylistview.setAdapter(adapter);
				mylistview.setFocusable(false);
				mScrollView.smoothScrollTo(0,0);
			}
		});
		jifenTuijianJiangli.execute(this, false);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rel:
			finish();
			break;
		case R.id.fenxiangyaoqinghaoyou_tv:
            
			// The listener is rebuilt on each tap. A code of 200 toasts success, 40000 toasts
			// cancel, and any other code toasts an error showing that code.
			mSnsPostListener = new SocializeListeners.SnsPostListener() {
                
                
                @Override
                public void onStart() {

                	Log.e("------------------share start -----------------", "------------------------");
                }
                
                @Override
                public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            		if (stCode == 200 ) {//200 代表分享成功    40000 代表取消分享 
            			Toast.makeText(TuiJiangYouJiangActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            		} else if (stCode == 40000 ) {
            			Toast.makeText(TuiJiangYouJiangActivity.this, "取消分享" , Toast.LENGTH_SHORT).show();
            		} else {
            			Toast.makeText(TuiJiangYouJiangActivity.this, "分享失败 : error code : " + stCode, Toast.LENGTH_SHORT).show();
            		}
                }
            };
			
			// The share content and the platform list must be set before openShare, because the
			// panel is built from them.
			App.setShareContent(this);
			App.mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE);
			App.mController.openShare(this, mSnsPostListener);
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Calls ShopBiz.sharejifen off the main thread. A BizFailure stores its code in errorMsg for
	 * onPostExecute to show. Any other MelveBexException leaves the result null with no message,
	 * so nothing is shown.
	 */
	private void share() {

		new EasyLocalTask<Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				try {
					result = ShopBiz.sharejifen();
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A stored error is toasted once and then cleared, so a later null result without
				// a new failure stays silent.
				if (result == null) {
					if (errorMsg != null && TuiJiangYouJiangActivity.this != null) {
						Toast.makeText(TuiJiangYouJiangActivity.this, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;

					}
				} else {
					// isShare becomes true for any non-null result, even when the JSON has no
					// "isshare" key or the server reports 0.
					isShare = true;
					try {
						JSONObject temp = new JSONObject(result);
						if (temp.has("isshare")) {
							// For an "isshare" value of 1, the configured share bonus is added to
							// the cached points and saved; for example, 120 points plus a bonus of
							// 5 gives 125. Today's string is also stored under "nowdate" in the
							// share preferences.
							if (temp.getInt("isshare") == 1) {
								int addPoints = getAppSession().getFenxiang();
								if (temp.has("message")) {
									Toast.makeText(TuiJiangYouJiangActivity.this, temp.getString("message"), Toast.LENGTH_LONG).show();
								}
								Toast.makeText(TuiJiangYouJiangActivity.this, "+" + addPoints + "积分", Toast.LENGTH_LONG).show();
								shareEditor.putString("nowdate", nowShare);
								shareEditor.commit();
								UserInfo userInfo = App.getCurrentUser();
								int points = userInfo.getPoints();
								points = addPoints + points;
								userInfo.setPoints(points);
								App.getInstance().getAppCache().setmCurrentUser(userInfo);
							} else {
								Toast.makeText(TuiJiangYouJiangActivity.this, "每天只有第一次分享可以获得积分。", Toast.LENGTH_LONG).show();
							}
						}
					} catch (JSONException e) {
						// Malformed JSON only prints a stack trace, and the points are left
						// unchanged.
						e.printStackTrace();
					}
				}
			}

		}.execute();

	}

	/**
	 * Returns the app-wide cache, which share() uses to read the bonus and to store the updated
	 * user.
	 */
	public AppCache getAppSession() {
		return App.getInstance().getAppCache();
	}

}
