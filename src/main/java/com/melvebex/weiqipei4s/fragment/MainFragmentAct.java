/*
 * Hosts the app's main tabbed screen and switches tab fragments inside one container. Switching
 * hides the current fragment, then adds a new one or shows a cached one. If the app cache has no
 * current user, onCreate rebuilds one from stored data before init runs. Broadcasts delivered to
 * onFeedback show unread badges or refresh fragments, and onNewIntent re-selects a tab. After
 * startup, the local versionName is compared with the server's version. If they differ, the user
 * is offered a background APK download that reports progress in a notification and opens the
 * package installer when finished.
 */
package com.melvebex.weiqipei4s.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppConfig;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseInfoBiz;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseFragment;
import com.melvebex.weiqipei4s.base.BaseReceiverFragmentAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.fragment.chat.ChatFragment;
import com.melvebex.weiqipei4s.fragment.contacts.ContactsFragment;
import com.melvebex.weiqipei4s.fragment.home.HomeFragment;
import com.melvebex.weiqipei4s.fragment.personalcenter.PersonalCenterFragment;
import com.melvebex.weiqipei4s.model.AppInfo;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.BizDataAsyncTask;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.utils.http.HttpUtil;
import com.melvebex.weiqipei4s.view.ShowToastDialog;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：app主界面
 * 
 */
@SuppressLint("NewApi")
public class MainFragmentAct extends BaseReceiverFragmentAct {

	private static final String MAIN_LOG_TAG = "=======MainFragmentAct=======主界面";
	private static final int MAIN_TAB_FRAGMENT_CONTAINER_ID = R.id.ll_main_tab_fragment_container;
	// 应用主选项卡集合
	private List<FragmentTabItem> mTabItemList;
	// 当前选择的选项卡项
	private FragmentTabItem mCurrentTabItem;
	// 当前选中的选项卡Fragment
	private BaseFragment mCurrentFragment;

	private HomeFragment mHomeFragment;// 主页选项卡Fragment
	private ChatFragment mChatFragment;// 消息选项卡Fragment
	private ContactsFragment mContactsFragment;

	private TextView mTvNewChatCount;
	private Dialog mLoadingDialog;

	private PersonalCenterFragment mPersonalCenterFragment;// 个人中心选项卡Fragment
	private TextView mTvNewPersonalCenterCount;
	/**
	 * 主选项卡Fragment缓存，key为选项卡名称的资源ID，值为对应的Fragment.
	 */
	private Map<Integer, BaseFragment> mMainTabFragmentsCache = new LinkedHashMap<Integer, BaseFragment>();
	/**
	 * Written by the background tasks from BizFailure.getCode() and read later in their
	 * onPostExecute on the UI thread.
	 */
	private String errorMsg;
	private Context mContext;
	// 版本号，地址
	private String mVersion, mPath, mPhoneNum, mPassword, localVersion;
	/**
	 * Set in getSystemInfo's onPostExecute: true when the server version string differs in any way
	 * from the local versionName.
	 */
	public static boolean isUpdate = false;
	/**
	 * Tab index taken from the launching intent's "type" extra and used directly as a list index
	 * in init, so it must be 0 to 3. selectMainTabItem also reads it (0 home, 1 chat, 2 contacts,
	 * 3 personal center) to decide which typed field receives the first fragment it creates.
	 */
	private int type = 0;
	private BizDataAsyncTask<File> apkDownloadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragmentact_layout);
		Intent it = getIntent();
		if (it != null) {
			if (it.hasExtra("type")) {
				type = it.getIntExtra("type", -1);
			}
			if (it.hasExtra("restart")) {
				boolean restart = it.getBooleanExtra("restart", false);
				Log.e("------ MMM------", "the restart  is " + restart);
			}
		}
		mContext = this;
		// No current user in the cache: build one and store it before init creates the tab
		// fragments. The stored JSON is tried first. Otherwise the saved user array is used, with
		// index 2 as token, 3 as numeric id and 4 as IM value, and 0 and 1 as phone and password.
		if (getAppCache() == null || getAppCache().getmCurrentUser() == null) {
			Log.e("重启  以后  ", "用户数据为空");
			mLoadingDialog = App.createLoadingDialog(mContext, "加载中...");
			mLoadingDialog.show();
			String[] user = getAppCache().getmUser();
			mPhoneNum = user[0];
			mPassword = user[1];

			// i is only ever 0, so both fallback branches always create a fresh UserInfo before
			// filling it.
			int i = 0;
			UserInfo tmepUI = null;
			if (!StringUtil.isEmpty(App.getUserJson())) {
				try {
					JSONObject jObject = new JSONObject(App.getUserJson());
					tmepUI = new UserInfo(jObject);
				} catch (JSONException e1) {
					e1.printStackTrace();
					if (i == 0)
						tmepUI = new UserInfo();
					tmepUI.setToken(user[2]);
					// Integer.parseInt throws NumberFormatException if the stored id string is not
					// a decimal integer.
					tmepUI.setId(Integer.parseInt(user[3]));
					tmepUI.setIm(user[4]);
				}
			} else {
				if (i == 0)
					tmepUI = new UserInfo();
				tmepUI.setToken(user[2]);
				tmepUI.setId(Integer.parseInt(user[3]));
				tmepUI.setIm(user[4]);
			}
			getAppCache().setmCurrentUser(tmepUI);
			mLoadingDialog.dismiss();
		}
		init();
		App.configPlatforms(this);
		// 获取本地版本号
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			localVersion = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Runs after localVersion is read, because the version check in onPostExecute compares
		// against it.
		getSystemInfo();

	}

	/**
	 * Selects the requested tab first, so the first fragment is created through the type-based
	 * branch. Each other tab is then selected so its fragment is created, cached and left hidden,
	 * and finally the requested tab is selected again. With type = 1: chat is created, then home,
	 * contacts and personal center are added in turn, each hiding the previous one. The last call
	 * hides personal center and shows the cached chat fragment.
	 */
	private void init() {

		getScreenSize();
		initMainFragmentTabItems();
		selectMainTabItem(mTabItemList.get(type));
		// 依次选中其他选项卡，预先创建其Fragment
		for (int i = 0; i < mTabItemList.size(); i++) {
			if (type == i) {
			} else {
				selectMainTabItem(mTabItemList.get(i));
			}
		}
		// 选择默认的选项卡
		selectMainTabItem(mTabItemList.get(type));
	}

	/** 获取屏幕宽高 */
	@SuppressLint("NewApi")
	private void getScreenSize() {
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Display.getSize exists from API 13; older devices use the deprecated getWidth/getHeight.
		// Both paths store the result in App's static fields.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point point = new Point();
			display.getSize(point);
			App.screenWidth = point.x;
			App.screenHeight = point.y;
		} else {
			App.screenWidth = display.getWidth();
			App.screenHeight = display.getHeight();
		}
	}

	/**
	 * 初始化主导航条选项卡
	 */
	private void initMainFragmentTabItems() {
		// Each tab's FrameLayout holds icon, name and new-count child views. The tab item is
		// stored as the view's tag, so one listener shape can read back which tab was clicked.
		mTabItemList = FragmentTabItem.getMainFragmentActTabItems();
		for (FragmentTabItem tabItem : mTabItemList) {
			FrameLayout flMainTab = (FrameLayout) findViewById(tabItem
					.getTabViewID());
			ImageView ivTabIcon = (ImageView) flMainTab
					.findViewById(R.id.iv_tab_icon);
			TextView tvTabName = (TextView) flMainTab
					.findViewById(R.id.tv_tab_name);
			final TextView tvTabNewCount = (TextView) flMainTab
					.findViewById(R.id.tv_tab_new_count);
			ivTabIcon.setImageResource(tabItem.getTabIconID());
			tvTabName.setText(tabItem.getTabNameID());
			flMainTab.setTag(tabItem);
			flMainTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					FragmentTabItem mainTabItem = (FragmentTabItem) v.getTag();
					int nTabNameID = mainTabItem.getTabNameID();
					// A different tab switches fragments. Clicking the already-current tab only
					// hides that tab's badge, and only for chat or personal center.
					if (mCurrentTabItem.getTabNameID() != nTabNameID) {
						selectMainTabItem(mainTabItem);
					} else {
						if (mainTabItem.getTabNameID() == R.string.main_tab_personalcenter
								&& mTvNewPersonalCenterCount.getVisibility() == View.VISIBLE) {
							mTvNewPersonalCenterCount.setVisibility(View.GONE);
						}
						if (mainTabItem.getTabNameID() == R.string.main_tab_chat
								&& mTvNewChatCount.getVisibility() == View.VISIBLE) {
							mTvNewChatCount.setVisibility(View.GONE);
						}
					}
				}
			});
			// Only the chat and personal-center badge views are kept. Other tabs' badges are never
			// referenced again.
			if (tabItem.getTabNameID() == R.string.main_tab_chat) {
				mTvNewChatCount = tvTabNewCount;
			}
			if (tabItem.getTabNameID() == R.string.main_tab_personalcenter) {
				mTvNewPersonalCenterCount = tvTabNewCount;
			}
		}
	}

	/**
	 * 将当前选中的选项卡视图设置为正常状态
	 */
	private void setCurTabViewToNormalStatus() {
		if (mCurrentTabItem != null) {
			View tabView = findViewById(mCurrentTabItem.getTabViewID());
			ImageView ivTabIcon = (ImageView) tabView
					.findViewById(R.id.iv_tab_icon);
			TextView tvTabName = (TextView) tabView
					.findViewById(R.id.tv_tab_name);
			ivTabIcon.setSelected(false);
			tvTabName.setSelected(false);
			tabView.setSelected(false);
		}
	}

	/**
	 * 设置选项卡视图为选中状态
	 * 
	 * @param mainTabItem
	 */
	private void setTabViewToSelectedStatus(FragmentTabItem mainTabItem) {
		View tabView = findViewById(mainTabItem.getTabViewID());
		ImageView ivTabIcon = (ImageView) tabView
				.findViewById(R.id.iv_tab_icon);
		TextView tvTabName = (TextView) tabView.findViewById(R.id.tv_tab_name);
		ivTabIcon.setSelected(true);
		tvTabName.setSelected(true);
		tabView.setSelected(true);
		// mCurrentTabItem changes here, so setCurTabViewToNormalStatus must run before this call
		// to clear the previous tab's selected state.
		mCurrentTabItem = mainTabItem;
	}

	/**
	 * 选择主选项卡
	 * 
	 * @param mainTabItem
	 */
	private void selectMainTabItem(FragmentTabItem mainTabItem) {

		// 先设置当前选中的选项卡视图为正常状态
		setCurTabViewToNormalStatus();
		// 将选项卡视图设置为选中状态
		setTabViewToSelectedStatus(mainTabItem);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		try {
			// Only on the very first selection: the fragment is built by reflection from the tab
			// item's class. Which field receives it depends on type, not on the tab's name ID.
			if (mCurrentFragment == null) {
				mCurrentFragment = mainTabItem.getTabFragmentClass()
						.newInstance();
				if (type == 0) {
					mHomeFragment = (HomeFragment) mCurrentFragment;
				} else if (type == 3) {
					mPersonalCenterFragment = (PersonalCenterFragment) mCurrentFragment;
					if (mTvNewPersonalCenterCount.getVisibility() == View.VISIBLE)
						mTvNewPersonalCenterCount.setVisibility(View.GONE);
				} else if (type == 1) {
					mChatFragment = (ChatFragment) mCurrentFragment;
					if (mTvNewChatCount.getVisibility() == View.VISIBLE)
						mTvNewChatCount.setVisibility(View.GONE);
				} else if (type == 2) {
					mContactsFragment = (ContactsFragment) mCurrentFragment;
				}
				transaction.add(MAIN_TAB_FRAGMENT_CONTAINER_ID,
						mCurrentFragment);
				mMainTabFragmentsCache.put(mainTabItem.getTabNameID(),
						mCurrentFragment);
			} else {
				// The current fragment is hidden first, so only the newly added or shown fragment
				// stays visible in the shared container.
				transaction.hide(mCurrentFragment);
				// The cache is keyed by the tab name resource ID, so each tab's fragment is
				// created once and reused on later selections.
				if (mMainTabFragmentsCache.containsKey(mainTabItem
						.getTabNameID()) == false) {
					mCurrentFragment = mainTabItem.getTabFragmentClass()
							.newInstance();
					mMainTabFragmentsCache.put(mainTabItem.getTabNameID(),
							mCurrentFragment);
					transaction.add(MAIN_TAB_FRAGMENT_CONTAINER_ID,
							mCurrentFragment);

					switch (mainTabItem.getTabNameID()) {
					case R.string.main_tab_home:
						mHomeFragment = (HomeFragment) mCurrentFragment;
						break;
					case R.string.main_tab_chat:
						mChatFragment = (ChatFragment) mCurrentFragment;
						if (mTvNewChatCount.getVisibility() == View.VISIBLE)
							mTvNewChatCount.setVisibility(View.GONE);
						break;
					case R.string.main_tab_contacts:
						mContactsFragment = (ContactsFragment) mCurrentFragment;
						break;
					case R.string.main_tab_personalcenter:
						mPersonalCenterFragment = (PersonalCenterFragment) mCurrentFragment;
						if (mTvNewPersonalCenterCount.getVisibility() == View.VISIBLE)
							mTvNewPersonalCenterCount.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				} else {
					mCurrentFragment = mMainTabFragmentsCache.get(mainTabItem
							.getTabNameID());
					transaction.show(mCurrentFragment);
					// Re-showing the cached personal-center fragment triggers its auto-refresh.
					// The field is non-null here because init has already created every tab.
					if (mainTabItem.getTabNameID() == R.string.main_tab_personalcenter) {
						// 自动下拉刷新
						mPersonalCenterFragment.autoRefresh();
						if (mTvNewPersonalCenterCount.getVisibility() == View.VISIBLE)
							mTvNewPersonalCenterCount.setVisibility(View.GONE);
					}
					if (mainTabItem.getTabNameID() == R.string.main_tab_chat) {

						if (mTvNewChatCount.getVisibility() == View.VISIBLE)
							mTvNewChatCount.setVisibility(View.GONE);
					}
				}
			}
			// commitAllowingStateLoss does not throw when called after state is saved, for example
			// from onNewIntent. Such a commit may be lost if the activity is later restored.
			transaction.commitAllowingStateLoss();
		} catch (IllegalAccessException e) {
			Log.e(MAIN_LOG_TAG, "==" + e);
		} catch (InstantiationException e) {
			Log.e(MAIN_LOG_TAG, "===" + e);
		}
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		Log.e(MAIN_LOG_TAG, "onWindowAttributesChanged------");
	}

	@Override
	public void onBackPressed() {
		// Back sends the whole task to the background instead of finishing, so this activity and
		// its fragments stay alive.
		moveTaskToBack(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		receiveNewIntent(intent);
		super.onNewIntent(intent);
	}

	private void receiveNewIntent(Intent intent) {
		if (intent != null) {
			int switchFramge = intent.getIntExtra("type", -1);
			// A missing extra (-1) or any value outside 0 to 3 falls back to tab 0. The
			// personal-center refresh then runs no matter which tab was chosen.
			if (switchFramge < 0 || switchFramge > 3)
				switchFramge = 0;
			selectMainTabItem(mTabItemList.get(switchFramge));
			if (mPersonalCenterFragment != null)
				mPersonalCenterFragment.autoRefresh();
		}
	}

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
		if (intent != null) {
			String action = intent.getAction();
			// "count" refreshes personal center, "showOrderF" and "showMsgF" show the
			// personal-center and chat badges, "addContentF" refreshes contacts, and
			// "updateuserinfo" reloads personal-center user data.
			if (action.equals("count")) {
				// 广播，更新个人中心统计内容
				if (mPersonalCenterFragment != null)
					mPersonalCenterFragment.autoRefresh();
			} else if (action.equals("showOrderF")) {
				mTvNewPersonalCenterCount.setVisibility(View.VISIBLE);
			} else if (action.equals("showMsgF")) {
				mTvNewChatCount.setVisibility(View.VISIBLE);
			} else if (action.equals("addContentF")) {
				Log.e(MAIN_LOG_TAG, "addContentF ===========");
				if (mContactsFragment != null)
					mContactsFragment.autoRefresh();
			} else if (action.equals("updateuserinfo")) {
				Log.e(MAIN_LOG_TAG, "updateuserinfo ===========");
				if (mPersonalCenterFragment != null)
					mPersonalCenterFragment.updateUserInfo();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only when requestCode equals resultCode and both are 10005 (home
		// fragment) or 10006 (contacts fragment). Every other result stops at the activity.
		if (requestCode == resultCode
				&& resultCode == 10005) {
			mHomeFragment.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == resultCode
				&& resultCode == 10006) {
			mContactsFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Each progress callback rebuilds the notification and posts it under ID 0, replacing the
	 * previous one. The percent is currentSize * 100 / totalSize: 512 of 2048 bytes shows "25%".
	 * When the sizes match, it shows completion with auto-cancel and the installer pending intent.
	 */
	private class ApkDownloadCallback implements HttpUtil.IDownloadCallback {
		@Override
		public void onProgress(long currentSize, long totalSize) {
			updateNotificationManager = (NotificationManager) mContext
					.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			updateNotification = new Notification();
			updateIntent = new Intent(Intent.ACTION_VIEW);
			updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			updateIntent
					.setType("application/vnd.android.package-archive");
			updatePendingIntent = PendingIntent.getActivity(mContext, 0,
					updateIntent, 0);
			// The content intent is attached only on API 11 and below. Newer versions get it only
			// through setLatestEventInfo on completion.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
				updateNotification.contentIntent = updatePendingIntent;
			updateNotification.icon = R.drawable.ic_launcher_old;
			updateNotification.tickerText = "开始下载";
			if (currentSize != totalSize && mContext != null) {
				updateNotification.setLatestEventInfo(mContext, "正在下载",
						(int) (currentSize * 100 / totalSize) + "%", null);
			} else {
				updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
				updateNotification.setLatestEventInfo(mContext, "下载完成",
						"100%", updatePendingIntent);
			}
			updateNotificationManager.notify(0, updateNotification);

		}
	}

	/**
	 * These stay null until the first progress callback runs, which is why the failure handlers
	 * check the manager before cancelling notification 0.
	 */
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;

	/** ============获取安装包地址================ */
	private void getSystemInfo() {
		new EasyLocalTask<Void, AppInfo>() {

			@Override
			protected AppInfo doInBackground(Void... params) {
				AppInfo info = null;
				try {
					info = BaseInfoBiz.system("");
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return info;
			}

			@Override
			protected void onPostExecute(AppInfo result) {
				super.onPostExecute(result);
				if (result == null) {
					Log.e(MAIN_LOG_TAG, "errorMsg is :" + errorMsg);
				} else {
					// Path and version are trimmed, so surrounding whitespace in the server
					// response does not break the comparison below or the download URL.
					mPath = result.getfPath().trim();
					mVersion = result.getfVersion().trim();
					getAppCache().setQiandao(result.getQiandao());
					getAppCache().setFenxiang(result.getSharejifen());
					getAppCache().setShouhuo_date(result.getShouhuo_date());					
					// Plain string equality, not an ordering: a server version that is older than
					// the local one also triggers the prompt.
					if (localVersion.equals(mVersion)) {
						isUpdate = false;
					} else {
						isUpdate = true;
						ShowToastDialog std = new ShowToastDialog(
								MainFragmentAct.this,
								R.style.Dialog_Fullscreen) {

							@Override
							protected void doConfirmOpration(Object intentObj) {
								// An empty download path shows an error toast, and downloadApk is
								// only started when a path is present.
								if (StringUtil.isEmpty(mPath))
									Toast.makeText(MainFragmentAct.this,
											"安装包下载地址错误，请联系管理员！",
											Toast.LENGTH_SHORT).show();
								else {
									Toast.makeText(MainFragmentAct.this,
											"转为后台下载，下载完成后提示！",
											Toast.LENGTH_SHORT).show();
									downloadApk();
								}
							}

						};
						std.setToastStr("最新版本" + mVersion + ",是否下载？");
						std.setCanceledOnTouchOutside(true);
						std.show();
					}
				}
			}

		}.execute();
	}

	// 下载更新（后台下载）
	private void downloadApk() {
		apkDownloadTask = new BizDataAsyncTask<File>() {

			@Override
			protected void onExecuteSucceeded(File result) {
				installApk(mContext, result);
			}

			@Override
			protected void onExecuteException(MelveBexException exception) {
				// 下载在首次进度回调前失败时，通知栏尚未创建
				if (updateNotificationManager != null)
					updateNotificationManager.cancel(0);
				Toast.makeText(mContext,
						R.string.msg_new_version_detect_exception,
						Toast.LENGTH_LONG).show();
			}

			@Override
			protected void onExecuteFailure(BizFailure failure) {
				if (updateNotificationManager != null)
					updateNotificationManager.cancel(0);
				Toast.makeText(mContext,
						R.string.msg_new_version_detect_exception,
						Toast.LENGTH_LONG).show();
			}

			@Override
			protected File doExecute() throws MelveBexException, BizFailure {

				// If the directory already exists, any earlier WeiQiPei4s.apk in it is deleted
				// before the download writes a new file at the same path.
				File fileDir = new File(AppConfig.EXT_STORAGE_ROOT
						+ File.separator + "weiqipei" + File.separator);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				} else {
					File tempF = new File(AppConfig.EXT_STORAGE_ROOT
							+ File.separator + "weiqipei" + File.separator
							+ "WeiQiPei4s.apk");
					if (tempF.exists() && tempF.isFile()) {
						boolean deleteFlag = tempF.delete();
						Log.e(MAIN_LOG_TAG, "已经存在安装包，删除安装包，是否成功：" + deleteFlag);
					}
				}
				File file = new File(fileDir, "WeiQiPei4s.apk");
				try {
					// IOException is wrapped as MelveBexException, so it reaches
					// onExecuteException and cancels the progress notification.
					HttpUtil.downloadFile(mPath, file, new ApkDownloadCallback());
				} catch (IOException e) {
					throw new MelveBexException("download apk failure");
				}
				// The returned file goes to onExecuteSucceeded, which opens the installer on it.
				return file;
			}
		};
		apkDownloadTask.execute();
	}

	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets any Context, not only an Activity, start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Expects mLoadingDialog, mPhoneNum and mPassword to be set, which happens only in onCreate's
	 * user-restore branch. On failure it shows errorMsg or a generic message and broadcasts
	 * "logout". On success it saves phone, password, token, id and IM back to the cache, in the
	 * same order onCreate reads them.
	 */
	private void doLogin() {

		mLoadingDialog.show();
		new EasyLocalTask<Void, UserInfo>() {
			@Override
			protected UserInfo doInBackground(Void... params) {
				UserInfo info = null;
				try {
					info = UserBiz.login(mPhoneNum, mPassword);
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
					mLoadingDialog.dismiss();
					if (errorMsg != null) {
						Toast.makeText(mContext,
								errorMsg,
								Toast.LENGTH_LONG).show();
					} else
						Toast.makeText(mContext, "数据加载失败",
								Toast.LENGTH_LONG).show();
					Intent logout = new Intent();
					logout.setAction("logout");
					sendBroadcast(logout);
				} else {
					result.setPassword(mPassword);
					result.setLoginMobile(mPhoneNum);
					getAppCache().setmUser(mPhoneNum, mPassword,
							result.getToken(), String.valueOf(result.getId()),
							result.getIm());
					getAppCache().setmCurrentUser(result);
					mLoadingDialog.dismiss();
				}
			}
		}.execute();
	}
}
