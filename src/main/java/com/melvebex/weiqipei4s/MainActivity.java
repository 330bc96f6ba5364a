/*
 * Hosts a four-tab main screen: initView builds the tab buttons and fragments, and onTabClicked
 * swaps fragments by hiding the current one and adding the chosen one on first use. onCreate first
 * rebuilds the current user in the app cache from stored credentials when none is loaded. It then
 * starts a background system-info fetch that may offer an update. Accepting the update runs
 * downloadApk, which downloads to external storage while ApkDownloadCallback posts progress
 * notifications under id 0, checks the package name, and hands the file to installApk. Broadcasts
 * arriving through onFeedback toggle the tab badges or refresh fragments.
 */
package com.melvebex.weiqipei4s;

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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.api.biz.BaseInfoBiz;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseReceiverFragmentAct {

	/**
	 * Indexed in step with mTabs: 0 home, 1 chat, 2 contacts, 3 personal center; onTabClicked uses
	 * one index into both arrays.
	 */
	private Fragment[] fragments;
	private static final String FILE_NAME = "WeiQiPei4s.apk";
	private Button[] mTabs;
	/**
	 * Tab chosen by the latest click; it keeps its previous value if the clicked view's id matches
	 * no tab.
	 */
	private int index;
	/**
	 * Set from the launching intent's type extra; -1 when the extra is present but not an int.
	 */
	private int type = 0;
	/**
	 * Tab currently shown; starts at 0 because initView shows the home fragment first.
	 */
	private int currentTabIndex;
	private HomeFragment mHomeFragment;
	private ChatFragment mChatFragment;
	private PersonalCenterFragment mPersonalCenterFragment;
	private ContactsFragment mContactsFragment;
	private Context mContext;
	private TextView xiaoxi_new_count;
	private TextView gerenzhongxin_new_count;
	long lastBackKeyDownTime = 0;
	private String mPhoneNum;
	private String mPassword;
	private Dialog mLoadingDialog;
	/**
	 * Code of the last BizFailure from a background call; doLogin shows it in a toast when login
	 * returns no user.
	 */
	private String errorMsg;
	private BizDataAsyncTask<File> apkDownloadTask;
	private String localVersion;// 本地版本
	private String mPath;// 下载地址
	private String mVersion;// 版本号
	/**
	 * True once the server's version string differs from the installed one; static, so it is
	 * readable without an instance.
	 */
	public static boolean isUpdate = false;
	/**
	 * Set by each download progress callback; the failure handlers cancel notification 0 through
	 * it and skip that step while it is still null.
	 */
	private NotificationManager updateNotificationManager = null;// 通知栏
	private Notification updateNotification = null;// 通知
	private Intent updateIntent = null;// 意图
	private PendingIntent updatePendingIntent = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 进程未被回收时重建界面（如旋转屏幕）不恢复旧的fragment，选项卡由initView重新添加
		super.onCreate(App.flag == -1 ? savedInstanceState : null);
		
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_main);

			// Clears the pending shop call target so PhoneReceiver reports no call chosen before
			// this launch, and resets flag so a later recreation passes null state to super.
			App.shopid = "";
			App.phone = "";
			App.flag = 0;

			Intent it = getIntent();
			if (it != null) {
				if (it.hasExtra("type"))
					type = it.getIntExtra("type", -1);
				if (it.hasExtra("restart")) {
					boolean restart = it.getBooleanExtra("restart", false);
					Log.e("------ MMM------", "the restart  is " + restart);
				}
			}
			mContext = this;
			// When no current user is cached, one is rebuilt from the stored credential array:
			// index 0 phone, 1 password, 2 token, 3 user id, 4 the im value.
			if (getAppCache() == null
					|| getAppCache().getmCurrentUser() == null) {
				Log.e("重启  以后  ", "用户数据为空");
				mLoadingDialog = App.createLoadingDialog(mContext, "加载中...");
				mLoadingDialog.show();
				// 获取缓存用户账号名和密码
				String[] user = getAppCache().getmUser();
				mPhoneNum = user[0];
				mPassword = user[1];
				UserInfo tmepUI = null;
				// The full user JSON is preferred; if it is empty or fails to parse, a bare
				// UserInfo holding only token, id and im from the array is used.
				if (!StringUtil.isEmpty(App.getUserJson())) {
					try {
						tmepUI = new UserInfo(new JSONObject(App.getUserJson()));
					} catch (JSONException e) {
						e.printStackTrace();
						if (tmepUI == null) {
							tmepUI = new UserInfo();
						}
						tmepUI.setToken(user[2]);
						// A non-numeric id such as "abc" throws NumberFormatException here, which
						// the outer catch turns into a logout broadcast.
						tmepUI.setId(Integer.parseInt(user[3]));
						tmepUI.setIm(user[4]);
					}
				} else {
					if (tmepUI == null) {
						tmepUI = new UserInfo();
					}
					tmepUI.setToken(user[2]);
					tmepUI.setId(Integer.parseInt(user[3]));
					tmepUI.setIm(user[4]);
				}
				getAppCache().setmCurrentUser(tmepUI);
				mLoadingDialog.dismiss();
			}

			// 初始化第三方平台
			App.configPlatforms(this);

			try {
				// 获取本地版本
				PackageManager pm = getPackageManager();
				PackageInfo pinfo = pm.getPackageInfo(getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				localVersion = pinfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// 获取系统信息
			getSystemInfo();

			initView();

			// Stores the display size in App.screenWidth and App.screenHeight.
			getScreenSize();
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// 缓存的用户id无效，无法恢复当前用户：回到登录页
			mLoadingDialog.dismiss();
			sendBroadcast(new Intent("logout"));
		}
	}

	/**
	 * 初始化组件
	 */
	public void initView() {
		xiaoxi_new_count = (TextView) findViewById(R.id.xiaoxi_new_count);
		gerenzhongxin_new_count = (TextView) findViewById(R.id.gerenzhongxin_new_count);
		// Button order must match the fragments array below, since one index selects both.
		mTabs = new Button[4];
		mTabs[0] = (Button) findViewById(R.id.shouye_btn);
		mTabs[1] = (Button) findViewById(R.id.shangjia_btn);
		mTabs[2] = (Button) findViewById(R.id.guanyu_btn);
		mTabs[3] = (Button) findViewById(R.id.wode_btn);
		// 把第一个tab设为选中状态
		mTabs[0].setSelected(true);

		mHomeFragment = new HomeFragment();
		mChatFragment = new ChatFragment();
		mContactsFragment = new ContactsFragment();
		mPersonalCenterFragment = new PersonalCenterFragment();
		fragments = new Fragment[] { mHomeFragment, mChatFragment,
				mContactsFragment, mPersonalCenterFragment };
		// 添加显示第一个fragment
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, mHomeFragment)
				.show(mHomeFragment).commit();
	}

	/**
	 * button点击事件
	 * 
	 * @param view
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.shouye_btn:
			index = 0;
			break;
		case R.id.shangjia_btn:
			index = 1;
			// Opening this tab hides the badge that onFeedback reveals on showMsgF.
			xiaoxi_new_count.setVisibility(View.GONE);
			break;
		case R.id.guanyu_btn:
			index = 2;
			break;
		case R.id.wode_btn:
			index = 3;
			// Hides the badge that onFeedback reveals on showOrderF.
			gerenzhongxin_new_count.setVisibility(View.GONE);
			break;
		}
		// Hide-and-show keeps fragments alive instead of replacing them. Example: going from 0 to
		// 3 the first time hides home, adds the personal center fragment and shows it; returning
		// to 0 only hides 3 and shows home, which is already added.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		// Runs even on a repeat click, where it clears and then sets the same button.
		mTabs[currentTabIndex].setSelected(false);
		// 把当前tab设为选中状态
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	@Override
	public void onBackPressed() {
		// Back sends the whole task to the background instead of finishing, so this activity and
		// its fragments stay alive.
		moveTaskToBack(true);
	}

	@SuppressLint("NewApi")
	private void getScreenSize() {
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Display.getSize exists only from this API level; older releases fall back to getWidth
		// and getHeight.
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

	@Override
	protected void onNewIntent(Intent intent) {
		receiveNewIntent(intent);
		super.onNewIntent(intent);
	}

	private void receiveNewIntent(Intent intent) {
		if (intent != null) {
			int mtype = intent.getIntExtra("type", -1);
		}
	}

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
		if (intent != null) {
			// Each action maps to one UI change: count and updateuserinfo refresh the personal
			// center, showOrderF and showMsgF reveal the badges that tabs 3 and 1 hide,
			// addContentF refreshes contacts.
			String action = intent.getAction();
			if (action.equals("count")) {
				if (mPersonalCenterFragment != null) {
					mPersonalCenterFragment.autoRefresh();
				}
			} else if (action.equals("showOrderF")) {
				gerenzhongxin_new_count.setVisibility(View.VISIBLE);
			} else if (action.equals("showMsgF")) {
				xiaoxi_new_count.setVisibility(View.VISIBLE);
			} else if (action.equals("addContentF")) {
				// Contacts is refreshed only once it has been added, which happens when tab 2 is
				// first opened.
				if (mContactsFragment.isAdded()) {
					mContactsFragment.autoRefresh();
				}
			} else if (action.equals("updateuserinfo")) {
				if (mPersonalCenterFragment != null) {
					mPersonalCenterFragment.updateUserInfo();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is forwarded only when request and result codes are equal: both 10005 goes to
		// the home fragment, both 10006 to contacts; anything else stops after super.
		if (requestCode == resultCode && resultCode == 10005) {
			mHomeFragment.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == resultCode
				&& resultCode == 10006) {
			mContactsFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	// 获取系统信息
	private void getSystemInfo() {
		new EasyLocalTask<Void, AppInfo>() {

			@Override
			protected AppInfo doInBackground(Void... params) {
				// Returns null on any failure; a BizFailure also leaves its code in errorMsg, and
				// onPostExecute then does nothing.
				AppInfo systemInfo = null;
				try {
					systemInfo = BaseInfoBiz.system("");
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return systemInfo;
			}

			@Override
			protected void onPostExecute(AppInfo result) {
				super.onPostExecute(result);
				if (result != null) {
					// Path and version are trimmed so surrounding whitespace from the server does
					// not affect the equality check below.
					mPath = result.getfPath().trim();
					mVersion = result.getfVersion().trim();
					getAppCache().setQiandao(result.getQiandao());
					getAppCache().setFenxiang(result.getSharejifen());
					getAppCache().setShouhuo_date(result.getShouhuo_date());

					// Plain string equality: any version string that differs from the installed
					// versionName, even an older one, counts as an update.
					if (localVersion.equals(mVersion)) {// 不需要更新
						isUpdate = false;
					} else {
						isUpdate = true;
						ShowToastDialog std = new ShowToastDialog(
								MainActivity.this, R.style.Dialog_Fullscreen) {

							@Override
							protected void doConfirmOpration(Object intentObj) {
								// Confirming with an empty path only shows a toast; otherwise the
								// download starts in the background.
								if (StringUtil.isEmpty(mPath)) {
									Toast.makeText(MainActivity.this,
											"安装包下载地址错误，请联系管理员！",
											Toast.LENGTH_SHORT).show();
									return;
								} else {
									Toast.makeText(MainActivity.this,
											"转为后台下载，下载完成后提示！",
											Toast.LENGTH_SHORT).show();
									downloadApk();
								}
							}
						};
						std.setToastStr("最新版本" + mVersion + ",是否下载？");
						std.setTishi(result.getMessage());
						std.setCanceledOnTouchOutside(true);
						std.show();
					}
				}
			}
		}.execute();
	}

	/**
	 * 下载APK
	 */
	private void downloadApk() {
		// doExecute runs the download; success installs the file, while an exception or a failure
		// cancels progress notification 0 and shows the same toast.
		apkDownloadTask = new BizDataAsyncTask<File>() {

			@Override
			protected void onExecuteSucceeded(File result) {
				installApk(mContext, result);
			}

			@Override
			protected void onExecuteException(MelveBexException exception) {
				if (updateNotificationManager != null) {
					updateNotificationManager.cancel(0);
				}
				Toast.makeText(mContext,
						R.string.msg_new_version_detect_exception,
						Toast.LENGTH_LONG).show();

			}

			@Override
			protected void onExecuteFailure(BizFailure failure) {
				if (updateNotificationManager != null) {
					updateNotificationManager.cancel(0);
				}
				Toast.makeText(mContext,
						R.string.msg_new_version_detect_exception,
						Toast.LENGTH_LONG).show();
			}

			@Override
			protected File doExecute() throws MelveBexException, BizFailure {

				// Target is a weiqipei folder under AppConfig.EXT_STORAGE_ROOT; if the folder
				// already exists, a file of the same name is deleted first so the download starts
				// fresh.
				File fileDir = new File(AppConfig.EXT_STORAGE_ROOT
						+ File.separator + "weiqipei" + File.separator);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				} else {
					File tempF = new File(AppConfig.EXT_STORAGE_ROOT
							+ File.separator + "weiqipei" + File.separator
							+ FILE_NAME);
					if (tempF.exists() && tempF.isFile()) {
						tempF.delete();
					}
				}

				File file = new File(fileDir, FILE_NAME);
				try {
					// Blocks until done, reporting progress to ApkDownloadCallback; an IOException
					// is rethrown as MelveBexException so onExecuteException handles it.
					HttpUtil.downloadFile(mPath, file, new ApkDownloadCallback());
				} catch (IOException e) {
					throw new MelveBexException("download apk failure");
				}
				// 安装包必须是本应用的更新包，系统安装时会校验同一包名的签名
				PackageInfo archiveInfo = MainActivity.this.getPackageManager()
						.getPackageArchiveInfo(file.getAbsolutePath(), 0);
				// A file that does not parse as a package, or parses with a different package
				// name, is deleted and treated as a failed download.
				if (archiveInfo == null
						|| !MainActivity.this.getPackageName().equals(
								archiveInfo.packageName)) {
					file.delete();
					throw new MelveBexException("download apk failure");
				}
				return file;
			}
		};

		apkDownloadTask.execute();
	}

	/**
	 * 下载新版回调
	 */
	private class ApkDownloadCallback implements HttpUtil.IDownloadCallback {

		/**
		 * Each call rebuilds the notification and posts it under id 0, replacing the previous one.
		 * Example: 512 of 2048 bytes gives 512*100/2048 = 25, shown as 25%; when currentSize
		 * equals totalSize the notification switches to the finished text and auto-cancels on tap.
		 */
		@Override
		public void onProgress(long currentSize, long totalSize) {
			updateNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);// 获取系统通知
			updateNotification = new Notification();
			updateIntent = new Intent(Intent.ACTION_VIEW);
			updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			updateIntent.setType("application/vnd.android.package-archive");
			updatePendingIntent = PendingIntent.getActivity(mContext, 0,
					updateIntent, 0);
			// The content intent is attached here only on API level 11 and below; the finished
			// state passes it through setLatestEventInfo instead.
			if (Build.VERSION.SDK_INT <= 11) {
				updateNotification.contentIntent = updatePendingIntent;
			}
			updateNotification.icon = R.drawable.ic_launcher_old;
			updateNotification.tickerText = "开始下载";
			if (currentSize != totalSize && mContext != null) {
				updateNotification.setLatestEventInfo(mContext, "正在下载",
						(currentSize * 100) / totalSize + "%", null);
			} else {
				updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
				updateNotification.setLatestEventInfo(mContext, "下载完成",
						"100%", updatePendingIntent);
			}
			updateNotificationManager.notify(0, updateNotification);
		}
	}

	/**
	 * Static so it works with any Context; FLAG_ACTIVITY_NEW_TASK is needed when that context is
	 * not an activity, and the package-archive MIME type routes the file URI to the system
	 * installer.
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Logs in again with the cached phone and password; expects mLoadingDialog to exist, which
	 * onCreate creates only when no user was cached.
	 */
	private void doLogin() {
		mLoadingDialog.show();
		new EasyLocalTask<Void, UserInfo>() {

			@Override
			protected UserInfo doInBackground(Void... params) {
				UserInfo user = null;
				try {
					user = UserBiz.login(mPhoneNum, mPassword);
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return user;
			}

			@Override
			protected void onPostExecute(UserInfo result) {
				super.onPostExecute(result);
				// On failure shows the BizFailure code or a generic message and broadcasts logout;
				// on success it stores phone, password, token, id and im in the same order
				// onCreate reads them, then sets the current user.
				if (result == null) {
					mLoadingDialog.dismiss();
					if (errorMsg != null) {
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG)
								.show();
					} else {
						Toast.makeText(mContext, "数据加载失败",
								Toast.LENGTH_LONG).show();
					}
					Intent logout = new Intent();
					logout.setAction("logout");
					sendBroadcast(logout);
				} else {
					result.setPassword(mPassword);
					result.setLoginMobile(mPhoneNum);
					getAppCache().setmUser(mPhoneNum, mPassword,
							result.getToken(), String.valueOf(result.getId()),
							result.getIm());
					// 写入当前用户
					getAppCache().setmCurrentUser(result);
					mLoadingDialog.dismiss();
				}
			}
		}.execute();
	}

}
