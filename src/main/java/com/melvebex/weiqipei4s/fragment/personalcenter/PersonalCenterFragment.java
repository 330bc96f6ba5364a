/*
 * Shows the signed-in user's profile page, with avatar, store name, phone, address, voucher
 * balance, points and badge counts for orders in several states. It also handles daily sign-in,
 * opening the order lists and downloading an app update. onActivityCreated binds the views through
 * init(), which also fetches order counts, then sets sign-in button visibility and builds the
 * avatar image options. onResume redraws the profile from the cached current user and requests the
 * points total. Network calls run in EasyLocalTask, BizDataAsyncTask or a plain thread, and their
 * results are written back into the app cache's current user before setData redraws the screen. A
 * path returned by the settings screen starts an APK download that reports progress in a
 * notification, and the installer opens only if the file's signatures match the installed app's.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.AppConfig;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.OrderInfoBiz;
import com.melvebex.weiqipei4s.api.biz.ShopBiz;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseTabFragment;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.fragment.FragmentTabItem;
import com.melvebex.weiqipei4s.jifenshangcheng.GetHome_Index_Jifen;
import com.melvebex.weiqipei4s.jifenshangcheng.JiFenShangChengActivity;
import com.melvebex.weiqipei4s.jifenshangcheng.TuiJiangYouJiangActivity;
import com.melvebex.weiqipei4s.model.OrderInfo;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.LooperUtil;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.BizDataAsyncTask;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.utils.http.HttpUtil;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.zcx.helper.http.AsyCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseTabFragment, supplying the layout through getContentViewID and a refresh hook
 * through autoRefresh that reloads the order counts.
 */
public class PersonalCenterFragment extends BaseTabFragment {
	private static final String PC_LOG_TAG = "=======PersonalCenterFragment=======个人中心界面";
	private ImageView mIvUserFace;
	private RelativeLayout mRlMyVoucher, mRlMyPoints, mRlSet, mRlShare;
	private TextView mTvVoucherHint, mTvPointsHint, mTvShareHint;
	private TextView mTvStoreName, mTvPhone, mTvAddress;
	private ImageView mIvSign;
	/**
	 * Badge views taken from the order tabs in initOrderStateTabItems by matching each tab's name
	 * resource; showCount writes counts into them.
	 */
	private TextView mTvNewBePaymentCount, mTvNewBeSendCount,
			mTvNewBeReceiveCount, mTvNewCompletedCount, mTvNewReFundCount;
	/**
	 * Tab descriptors from FragmentTabItem.getOrderTabItems; each one also serves as the click tag
	 * of its tab view.
	 */
	private List<FragmentTabItem> mOrderTabItemList;
	private Bitmap mBitmapUF;
	private Dialog mLoadingDialog;
	/**
	 * Set from the stored share day in onActivityCreated and set to true when share() gets any
	 * non-null response.
	 */
	private boolean isShare;
	private TextView sign;
	private TextView signed;
	/**
	 * Preference file "date", which holds the day string of the last sign-in click under key
	 * "nowdate".
	 */
	private SharedPreferences date;
	private SharedPreferences.Editor editor;
	/**
	 * Today's day string, built once in onActivityCreated and compared with or written to
	 * preferences.
	 */
	private String nowdate;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by all the tasks: a BizFailure code is stored in the background step, then shown in a
	 * toast and cleared in onPostExecute.
	 */
	private String errorMsg;
	private String nowShare;
	private SharedPreferences share;
	private SharedPreferences.Editor shareEditor;
	private int month;
	private SocializeListeners.SnsPostListener mSnsPostListener;
	/**
	 * 图片缓冲配置选项
	 */
	private DisplayImageOptions options;
	/**
	 * The notification objects are rebuilt on every progress callback; the manager is kept so the
	 * download failure handlers can cancel notification 0.
	 */
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	/**
	 * Download path taken from the settings screen's result; downloadApk reads it.
	 */
	private String mPath;
	private BizDataAsyncTask<File> apkDownloadTask;
	private TextView tv_new;
	/**
	 * Holds the points request built in onResume; the field shares its name with its type.
	 */
	private GetHome_Index_Jifen GetHome_Index_Jifen;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run first, because it binds sign and signed, which the visibility code below uses.
		init();
		// Loading dialog for sign-in; sign() dismisses it on success and in every catch branch.
		mLoadingDialog = App.createLoadingDialog(getAct(), "签到中...");
		date = getAct().getSharedPreferences("date", Context.MODE_PRIVATE);
		share = getAct().getSharedPreferences("share", Context.MODE_PRIVATE);
		editor = date.edit();
		shareEditor = share.edit();
		final Time t = new Time();
		t.setToNow(); // 取得系统时间。
		// Time.month counts from 0 (January is 0), so 1 is added to get the calendar month.
		month = t.month + 1;
		// The day string joins year, month and day with no zero padding, so two values are equal
		// only on the same calendar day.
		nowdate = t.year + "年" + month + "月" + t.monthDay + "日";
		nowShare = t.year + "年" + month + "月" + t.monthDay + "日";
		// A matching stored day shows the signed state, but the sign flag check below sets both
		// views again regardless.
		if (nowdate.equals(date.getString("nowdate", null))) {
			sign.setVisibility(View.INVISIBLE);
			signed.setVisibility(View.VISIBLE);
		}
		// Stays 0 when the app, session or current user is missing, which leaves the sign button
		// visible.
		int signStatus = 0;
		if (getApp() != null && getAppSession() != null
				&& getAppSession().getmCurrentUser() != null) {
			signStatus = getAppSession().getmCurrentUser().getSign();
		}
		if (signStatus == 1) {
			sign.setVisibility(View.INVISIBLE);
			signed.setVisibility(View.VISIBLE);
		} else {
			sign.setVisibility(View.VISIBLE);
			signed.setVisibility(View.INVISIBLE);
		}
		// Compares today with the "nowShare" key in the "date" preferences to restore whether
		// today's share was already counted.
		if (nowShare.equals(date.getString("nowShare", null))) {
			isShare = true;
		} else {
			isShare = false;
		}
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		// 设置图片下载期间显示的图片
		// 设置图片Uri为空或是错误的时候显示的图片
		// 设置图片加载/解码过程中错误时候显示的图片
		// 设置下载的图片是否缓存在内存中
		// 设置下载的图片是否缓存在SD卡中
		// 设置图片以如何的编码方式显示
		// 设置图片的解码类型//
		// 是否在ImageView进行加载前进行重置ImageView
		// 是否图片加载好后渐入的动画时间
		// 构建完成
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_user_avatar)
				.showImageForEmptyUri(R.drawable.default_user_avatar)
				.showImageOnFail(R.drawable.default_user_avatar)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();

	}

	/**
	 * Sends the share-points request; on a granted response it adds the points to the cached user
	 * and redraws the profile.
	 */
	private void share() {
		new EasyLocalTask<Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String s = null;
				try {
					s = ShopBiz.sharejifen();
				} catch (BizFailure e) {
					// Only BizFailure leaves a message code; other exceptions return null
					// silently.
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return s;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A null result shows the stored code once and then clears it, so a later task
				// does not repeat it.
				if (result == null) {
					if (errorMsg != null && getAct() != null) {
						Toast.makeText(getAct(), errorMsg, Toast.LENGTH_LONG)
								.show();
						errorMsg = null;
					}
				} else {
					isShare = true;
					try {
						JSONObject temp = new JSONObject(result);
						if (temp.has("isshare")) {
							// isshare equal to 1 means points were granted; the amount comes from
							// the session's fenxiang value, e.g. 120 cached points plus 5 becomes
							// 125.
							if (temp.getInt("isshare") == 1) {
								int addPoints = getAppSession().getFenxiang();
								if (temp.has("message")) {
									Toast.makeText(getAct(),
											temp.getString("message"),
											Toast.LENGTH_LONG).show();
								}
								Toast.makeText(getAct(), "+" + addPoints + "积分",
										Toast.LENGTH_LONG).show();
								// Writes today's day string under key "nowdate" in the "share"
								// preference file.
								shareEditor.putString("nowdate", nowShare);
								shareEditor.commit();
								UserInfo userInfo = App.getCurrentUser();
								int points = userInfo.getPoints() + addPoints;
								userInfo.setPoints(points);
								getApp().getAppCache().setmCurrentUser(
										userInfo);
								setData();
							} else {
								Toast.makeText(getAct(), "每天只有第一次分享可以获得积分。",
										Toast.LENGTH_LONG).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}.execute();

	}

	/**
	 * Binds views and listeners, sets up the order tabs, shows the default avatar bitmap, then
	 * starts the order count fetch.
	 */
	private void init() {
		initFindViews();
		initOrderStateTabItems();
		mBitmapUF = BitmapFactory.decodeResource(getAct().getResources(),
				R.drawable.default_avatar);
		// Runs after initFindViews has called setData, so this bitmap replaces whatever avatar
		// setData set directly.
		mIvUserFace.setImageBitmap(mBitmapUF);
		showCount();

	}

	/**
	 * Wires the clickable rows, profile fields and sign button; it is called from initFindViews
	 * once the views are bound.
	 */
	private void initListener() {
		mRlSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 10003 is matched in onActivityResult to pick up an update download
				// path.
				startActivityForResult(new Intent(getAct(),
						SettingActivity.class), 10003);
			}
		});
		mIvSign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A sign flag of 1 on the cached user blocks a second request; sign() sets it to 1
				// after a successful sign-in.
				if (App.getCurrentUser().getSign() == 1) {
					Toast.makeText(getAct(), "已经签到过了", Toast.LENGTH_SHORT)
							.show();
				} else {
					mLoadingDialog.show();
					sign();
					// The day is saved as soon as the request is launched, without waiting for its
					// result.
					editor.putString("nowdate", nowdate);
					editor.commit();
				}
			}
		});
		mRlMyVoucher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getAct(), MyVoucherActivity.class));
			}
		});
		mRlMyPoints.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getAct(), JiFenShangChengActivity.class));
			}
		});
		
		
		

		// The avatar, store name, phone and address all open UpdateInfoActivity.
		mIvUserFace.setOnClickListener(new View.OnClickListener() {

			@Override
				public void onClick(View v) {
				startActivity(new Intent(getAct(), UpdateInfoActivity.class));
			}
		});

		mTvStoreName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getAct(), UpdateInfoActivity.class));
			}
		});
		mTvPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getAct(), UpdateInfoActivity.class));
			}
		});
		mTvAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getAct(), UpdateInfoActivity.class));
			}
		});
	}

	/**
	 * Calls UserBiz.signin on a new thread; success updates points and views on the UI thread, and
	 * any exception dismisses the dialog and shows a failure toast.
	 */
	private void sign() {
		Thread threadRegister = new Thread(new Runnable() {

			@Override
			public void run() {
				// This worker thread gets its own Looper, so the Toast calls in the catch blocks
				// can run off the UI thread. LooperUtil.loop below keeps the thread alive after the
				// request finishes, until the Toast has shown. Only the success path switches to the
				// UI thread.
				Looper.prepare();
				try {
					// signin reports failure only by throwing, so reaching the next statement
					// means the sign-in succeeded.
					UserBiz.signin();
					getAct().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mLoadingDialog.dismiss();
							// The reward comes from the session's qiandao value and is added to
							// the cached points, e.g. 200 plus 10 becomes 210.
							int addPoints = getAppSession().getQiandao();
							Toast.makeText(getAct(), "签到成功,+" + addPoints + "积分",
									Toast.LENGTH_SHORT).show();
							sign.setVisibility(View.INVISIBLE);
							signed.setVisibility(View.VISIBLE);
							UserInfo userInfo = App.getCurrentUser();
							int points = userInfo.getPoints() + addPoints;
							userInfo.setPoints(points);
							// Setting the flag to 1 makes the click handler show the
							// already-signed toast from now on.
							userInfo.setSign(1);
							getApp().getAppCache().setmCurrentUser(userInfo);
							setData();
						}
					});
				} catch (MelveBexException e) {
					mLoadingDialog.dismiss();
					Toast.makeText(getAct(), "签到失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				} catch (BizFailure e) {
					mLoadingDialog.dismiss();
					Toast.makeText(getAct(), "签到失败", Toast.LENGTH_SHORT).show();
					String errorMsg = e.getCode();
					if (errorMsg != null && getAct() != null) {
						Toast.makeText(getAct(), errorMsg, Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {
					mLoadingDialog.dismiss();
					Toast.makeText(getAct(), "签到失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				LooperUtil.loop();// 进入loop中的循环，查看消息队列，Toast 显示完后退出
			}
		});
		threadRegister.start();

	}

	/**
	 * Redraws the profile from App.getCurrentUser(); with no current user nothing changes.
	 */
	private void setData() {
		if (App.getCurrentUser() != null) {
			String headPic = App.getCurrentUser().getHeadpic();
			// A head picture counts as absent when it is empty or contains "defaultHeadpic" or
			// "null"; the bundled default avatar is shown instead.
			if (StringUtil.isEmpty(headPic) || headPic.indexOf("defaultHeadpic")>=0 || headPic.indexOf("null")>=0) {
				mIvUserFace.setImageResource(R.drawable.default_user_avatar);
			} else {
				// The stored head picture is a relative path joined to the server base address and
				// loaded with the options built in onActivityCreated.
				imageLoader.displayImage("http://www.server.example" + App.getCurrentUser().getHeadpic(),
						mIvUserFace, options, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
														FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
														  Bitmap loadedImage) {
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
			}
			// Address, phone, store and voucher are only updated when getAddress() is non-null;
			// the address line shows the receiving address.
			if (App.getCurrentUser().getAddress() != null) {
				mTvAddress.setText("收货地址："
						+ App.getCurrentUser().getReceiving_address());
				if (App.getCurrentUser() != null) {
					mTvPhone.setText(App.getCurrentUser().getPhone() + "");
					mTvStoreName.setText(App.getCurrentUser().getStore() + "");
					// The voucher amount gets a fixed ".00" suffix, e.g. 50 is shown as ￥50.00.
					mTvVoucherHint.setText("￥"
							+ App.getCurrentUser().getVoucher() + ".00");
				}
			}

		}

	}

	/**
	 * @Desc: 初始化控件
	 */
	private void initFindViews() {
		// Binds every view field, sets the update marker and share row, then calls setData and
		// initListener, which both need the bound views.
		mIvUserFace = (ImageView) findViewById(R.id.iv_user_face);
		mIvSign = (ImageView) findViewById(R.id.iv_sign);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		mTvStoreName = (TextView) findViewById(R.id.tv_store_name);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mRlMyVoucher = (RelativeLayout) findViewById(R.id.rl_my_voucher);
		mTvVoucherHint = (TextView) findViewById(R.id.tv_voucher_hint);
		mRlMyPoints = (RelativeLayout) findViewById(R.id.rl_my_points);
		mTvPointsHint = (TextView) findViewById(R.id.tv_points_hint);
		mRlShare = (RelativeLayout) findViewById(R.id.rl_my_share);
		mTvShareHint = (TextView) findViewById(R.id.tv_share_hint);
		mRlSet = (RelativeLayout) findViewById(R.id.rl_my_set);
		tv_new = (TextView) findViewById(R.id.tv_new);
		// MainActivity.isUpdate decides whether the "new" marker next to settings is visible.
		if (MainActivity.isUpdate) {
			tv_new.setVisibility(View.VISIBLE);
		} else {
			tv_new.setVisibility(View.INVISIBLE);
		}
		// The share row opens TuiJiangYouJiangActivity.
		mRlShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PersonalCenterFragment.this.getActivity(),
						TuiJiangYouJiangActivity.class);
				PersonalCenterFragment.this.getActivity().startActivity(intent);
			}
		});
		sign = (TextView) findViewById(R.id.sign);
		signed = (TextView) findViewById(R.id.signed);

		setData();
		initListener();

	}

	/**
	 * For each order tab, finds its FrameLayout by getTabViewID, fills in the icon and name, and
	 * stores the tab item as its tag so the click handler can read it back.
	 */
	private void initOrderStateTabItems() {
		mOrderTabItemList = FragmentTabItem.getOrderTabItems();
		for (FragmentTabItem tabItem : mOrderTabItemList) {
			FrameLayout flMainTab = (FrameLayout) findViewById(tabItem
					.getTabViewID());
			ImageView ivTabIcon = (ImageView) flMainTab
					.findViewById(R.id.iv_tab_icon);
			TextView tvTabName = (TextView) flMainTab
					.findViewById(R.id.tv_tab_name);
			TextView tvTabNewCount = (TextView) flMainTab
					.findViewById(R.id.tv_tab_new_count);
			ivTabIcon.setImageResource(tabItem.getTabIconID());
			tvTabName.setText(tabItem.getTabNameID());
			tvTabName.setTextColor(getAct().getResources().getColor(
					R.color.black));
			flMainTab.setTag(tabItem);
			flMainTab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FragmentTabItem orderTabItem = (FragmentTabItem) v.getTag();
					gotoOrderList(orderTabItem);
				}
			});
			// The tab name resource decides which badge field receives this tab's count view; a
			// tab with any other name is kept in no field.
			if (tabItem.getTabNameID() == R.string.order_be_payment) {
				mTvNewBePaymentCount = tvTabNewCount;
			}
			if (tabItem.getTabNameID() == R.string.order_be_send) {
				mTvNewBeSendCount = tvTabNewCount;
			}
			if (tabItem.getTabNameID() == R.string.order_be_receive) {
				mTvNewBeReceiveCount = tvTabNewCount;
			}
			if (tabItem.getTabNameID() == R.string.order_completed) {
				mTvNewCompletedCount = tvTabNewCount;
			}
			if (tabItem.getTabNameID() == R.string.order_refund) {
				mTvNewReFundCount = tvTabNewCount;
			}
		}
	}

	/**
	 * Maps a tab's name resource to an order state and title, e.g. order_be_receive gives state 2,
	 * and opens OrderAct with both as extras.
	 */
	private void gotoOrderList(FragmentTabItem orderTabItem) {
		int state;
		String title = "";
		switch (orderTabItem.getTabNameID()) {
		case R.string.order_be_payment:
			state = 0;
			title = "待确认";
			break;
		case R.string.order_be_send:
			state = 1;
			title = "待发货";
			break;
		case R.string.order_be_receive:
			state = 2;
			title = "待收货";
			break;
		case R.string.order_completed:
			state = 3;
			title = "完成";
			break;
		case R.string.order_refund:
			state = 4;
			title = "退款";
			break;

		default:
			// Any negative state blocks navigation; an unknown tab only logs an error.
			state = -7;
			break;
		}
		if (state > -1) {
			Intent gotoOrderListIt = new Intent(getAct(), OrderAct.class);
			gotoOrderListIt.putExtra("orderstate", state);
			gotoOrderListIt.putExtra("title", title);
			// Request code 10001 comes back to onActivityResult, which reloads the counts when the
			// result code is -10001.
			startActivityForResult(gotoOrderListIt, 10001);
			// Slides the new screen in from the right and the current one out to the left.
			getAct().overridePendingTransition(R.anim.enter_right, R.anim.exit_left);
		} else {
			Log.e(PC_LOG_TAG,
					"The state is not a valid value !!!! Plase check the code !!! The state is :"
							+ state);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The order list returns -10001 to ask for fresh badge counts.
		if (requestCode == 10001
				&& resultCode == -10001) {
			showCount();
		}
		// Only the settings result with code 10003, non-null data and a non-empty "path" starts a
		// download.
		if (requestCode == 10003
				&& resultCode == 10003 && data != null) {
			mPath = data.getStringExtra("path");
			if (!StringUtil.isEmpty(mPath)) {
				downloadApk();
			}
		}
	}

	@Override
	public void autoRefresh() {
		showCount();
	}

	/**
	 * @Desc:更新用户信息
	 */
	public void updateUserInfo() {
		// Fetches the user again with the cached id and token, carries over login mobile, password
		// and token, stores the result in the app cache and redraws.
		new EasyLocalTask<Void, UserInfo>() {

			@Override
			protected UserInfo doInBackground(Void... params) {
				UserInfo info = null;
				try {
					if (App.getCurrentUser() != null) {
						UserInfo oldUserInfo = App.getCurrentUser();
						// Without a current user no request is sent, and the null result only
						// leads to a log entry.
						info = UserBiz.userinfo(oldUserInfo.getId(),
								oldUserInfo.getToken());
					}
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return info;
			}

			@Override
			protected void onPostExecute(UserInfo result) {
				super.onPostExecute(result);
				if (result == null) {
					if (errorMsg != null) {
						Log.e(PC_LOG_TAG, "web  is  null ");
					} else {
						Log.e(PC_LOG_TAG, "web is null");
					}
				} else {
					UserInfo oldUserInfo = null;
					if (App.getCurrentUser() != null) {
						oldUserInfo = App.getCurrentUser();
					}
					// The fetched record lacks credentials, so they are copied from the cached
					// user.
					if (oldUserInfo != null) {
						result.setPassword(oldUserInfo.getPassword());
						result.setLoginMobile(oldUserInfo.getLoginMobile());
						result.setToken(oldUserInfo.getToken());
					} else {
						// Falls back to the cached user array, which must have exactly 5 entries:
						// 0 is the login mobile, 1 the password and 2 the token; otherwise the
						// result is dropped.
						String[] tempd = getAct().getAppCache().getmUser();
						if (tempd == null || tempd.length != 5) {
							Log.e(PC_LOG_TAG, "data is wrong");
							return;
						}
						result.setLoginMobile(tempd[0]);
						result.setPassword(tempd[1]);
						result.setToken(tempd[2]);
					}
					getAct().getAppCache().setmCurrentUser(result);
					setData();
				}
			}
		}.execute();
	}

	/**
	 * Loads per-status order counts and writes them into the badge views; on a null result it only
	 * shows a stored error code.
	 */
	private void showCount() {
		new EasyLocalTask<Void, List<OrderInfo>>() {

			@Override
			protected List<OrderInfo> doInBackground(Void... params) {
				List<OrderInfo> list = null;
				try {
					list = OrderInfoBiz.count();
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return list;
			}

			@Override
			protected void onPostExecute(List<OrderInfo> result) {
				super.onPostExecute(result);
				if (result == null) {
					if (errorMsg != null && getAct() != null) {
						Toast.makeText(getAct(), errorMsg, Toast.LENGTH_LONG)
								.show();
						errorMsg = null;
					}
				} else {
					for (OrderInfo orderInfo : result) {
						int sta = orderInfo.getStatus();
						int num = orderInfo.getNum();
						// Status 1 goes to the to-confirm badge, 2 to to-ship, 3 to to-receive and
						// 5 to refund; other statuses are ignored.
						if (sta == 1) {
							if (num > 0) {
								mTvNewBePaymentCount
										.setVisibility(View.VISIBLE);
								// Counts above 99 are capped in the text, e.g. 150 shows "99+",
								// while 0 or less hides the badge with GONE.
								if (num > 99) {
									mTvNewBePaymentCount.setText("99+");
								} else {
									mTvNewBePaymentCount.setText(String
											.valueOf(num));
								}
							} else {
								mTvNewBePaymentCount.setVisibility(View.GONE);
							}
						} else if (sta == 2) {
							if (num > 0) {
								mTvNewBeSendCount.setVisibility(View.VISIBLE);
								if (num > 99) {
									mTvNewBeSendCount.setText("99+");
								} else {
									mTvNewBeSendCount.setText(String
											.valueOf(num));
								}
							} else {
								mTvNewBeSendCount.setVisibility(View.GONE);
							}
						} else if (sta == 3) {
							if (num > 0) {
								mTvNewBeReceiveCount
										.setVisibility(View.VISIBLE);
								if (num > 99) {
									mTvNewBeReceiveCount.setText("99+");
								} else {
									mTvNewBeReceiveCount.setText(String
											.valueOf(num));
								}
							} else {
								mTvNewBeReceiveCount.setVisibility(View.GONE);
							}
						} else if (sta == 5) {
							if (num > 0) {
								mTvNewReFundCount.setVisibility(View.VISIBLE);
								if (num > 99) {
									mTvNewReFundCount.setText("99+");
								} else {
									mTvNewReFundCount.setText(String
											.valueOf(num));
								}
							} else {
								mTvNewReFundCount.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}.execute();
	}

	@Override
	protected int getContentViewID() {
		return R.layout.personalcenter_fragment_layout;
	}

	/**
	 * Download progress listener that posts or replaces notification 0 on each callback.
	 */
	private class ApkDownloadCallback implements
			HttpUtil.IDownloadCallback {

		@Override
		public void onProgress(long currentSize, long totalSize) {
			updateNotificationManager = (NotificationManager) getAct().getSystemService(Context.NOTIFICATION_SERVICE);
			updateNotification = new Notification();
			updateIntent = new Intent(Intent.ACTION_VIEW);
			updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			updateIntent.setType("application/vnd.android.package-archive");
			updatePendingIntent = PendingIntent.getActivity(getAct(), 0,
					updateIntent, 0);
			// contentIntent is set here only up to Honeycomb; on later versions only the finished
			// state passes the install intent.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
				updateNotification.contentIntent = updatePendingIntent;
			}
			updateNotification.icon = R.drawable.ic_launcher_old;
			updateNotification.tickerText = "开始下载";
			// The percentage uses long arithmetic, e.g. 512 of 2048 bytes gives 25%; when current
			// equals total the finished state is shown instead.
			if (currentSize != totalSize&&getAct()!=null) {

				updateNotification.setLatestEventInfo(getAct(),
						"正在下载", currentSize * 100
								/ totalSize + "%", null);
			} else {
				// Auto-cancel removes the finished notification when the user taps it.
				updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
				updateNotification.setLatestEventInfo(getAct(),
						"下载完成", "100%", updatePendingIntent);

			}
			// Reusing id 0 replaces the previous notification, and the failure handlers cancel the
			// same id.
			updateNotificationManager.notify(0, updateNotification);
		}

	}

	/**
	 * Downloads the APK from mPath to a fixed file, checks its signature, and opens the installer
	 * on success; both failure paths cancel the notification and show a toast.
	 */
	private void downloadApk() {

		apkDownloadTask = new BizDataAsyncTask<File>() {

			@Override
			protected void onExecuteSucceeded(File result) {
				// The file reaching this point has already passed isSignedAsInstalledApp.
				installApk(getAct(), result);
			}

			@Override
			protected void onExecuteException(MelveBexException exception) {
				if (updateNotificationManager != null) {
					updateNotificationManager.cancel(0);
				}
				Toast.makeText(getAct(),
						R.string.msg_new_version_detect_exception,
						Toast.LENGTH_LONG).show();
			}

			@Override
			protected void onExecuteFailure(BizFailure failure) {
				if (updateNotificationManager != null) {
					updateNotificationManager.cancel(0);
				}
				Toast.makeText(getAct(),
						R.string.msg_new_version_detect_exception,
						Toast.LENGTH_LONG).show();
			}

			@Override
			protected File doExecute() throws MelveBexException, BizFailure {
				File fileDir = new File(AppConfig.EXT_STORAGE_ROOT
						+ File.separator + "weiqipei" + File.separator);
				// An old file is deleted only when the folder already existed; a newly made folder
				// cannot contain one.
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				} else {
					File tempF = new File(AppConfig.EXT_STORAGE_ROOT
							+ File.separator + "weiqipei" + File.separator
							+ "WeiQiPei4s.apk");
					if (tempF.exists() && tempF.isFile()) {
						boolean deleteFlag = tempF.delete();
						Log.e(PC_LOG_TAG, "已经存在安装包，删除安装包，是否成功：" + deleteFlag);
					}
				}
				File file = new File(fileDir, "WeiQiPei4s.apk");
				try {
					// An IOException is turned into MelveBexException, so it reaches
					// onExecuteException.
					HttpUtil.downloadFile(mPath, file,
							new ApkDownloadCallback());
				} catch (IOException e) {
					throw new MelveBexException("download apk failure");
				}
				// A file whose signatures differ is deleted before the exception, so no unchecked
				// APK is left in the folder.
				if (!isSignedAsInstalledApp(file)) {
					file.delete();
					throw new MelveBexException("apk signature mismatch");
				}
				return file;
			}
		};
		apkDownloadTask.execute();
	}

	/**
	 * Returns true only when the archive parses, has signatures, declares this app's package name,
	 * and its signature set equals the installed package's.
	 */
	private boolean isSignedAsInstalledApp(File apk) {
		Context context = getAct();
		if (context == null) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Comparing HashSets ignores order and duplicates, so any extra or missing signer on
			// either side returns false.
			return installed.signatures != null
					&& new HashSet<Signature>(Arrays.asList(installed.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the installer; the file
	 * URI is given the APK MIME type.
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Each time the page shows, the profile is redrawn and the points total is requested again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setData();
		// Index 3 of the cached user array is sent as the request header, together with the
		// current user's token.
		String header = String.valueOf(new AppCache(getActivity()).getmUser()[3]);
		String token = App.getCurrentUser().getToken();
		GetHome_Index_Jifen = new GetHome_Index_Jifen(header, token, "1", new AsyCallBack<GetHome_Index_Jifen.Info>() {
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
			public void onSuccess(String toast, int type, GetHome_Index_Jifen.Info info) throws Exception {
				super.onSuccess(toast, type, info);
				// On success the points hint shows the returned total, e.g. 300 becomes "300积分";
				// the other callbacks only call through to super.
				mTvPointsHint.setText(info.jifen + "积分");
			}
		});
		GetHome_Index_Jifen.execute(getActivity(), false);
	}
}
