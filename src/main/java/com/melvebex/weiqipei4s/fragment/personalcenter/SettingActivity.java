/*
 * Settings screen that loads system parameters in the background at start and serves the update,
 * customer-service, cache, password, about and logout actions. getSystemInfo fills the customer
 * phone number, latest version and download path fields that the click handlers share. When a
 * handler finds these empty, it sets ifCall or ifVersion and refetches, and onPostExecute then
 * finishes that pending action. Accepting an update hands the download path back to the caller as
 * the activity result and finishes. Logout clears the stored account, signs out of chat and push,
 * and broadcasts a "logout" action.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseInfoBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.common.WebViewAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.AppInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.view.CallDialog;
import com.melvebex.weiqipei4s.view.ShowToastDialog;

/** 
 * 
 * 功能描述: 设置界面
 * 
 */
@SuppressLint("InflateParams")
public class SettingActivity extends BaseReceiverAct{
	
	private LinearLayout ll_back;
	private LinearLayout update;
	private Button customer_service_phone,clean_cache,about_us,logout,set_password;
	private Button btn_show_version;
	private TextView tv_new;
	private Context mContext;
	/** 网络获取数据时等待页面 */
	private Dialog mLoadingDialog;
	/** 本地版本号 */
	private String localVersion;
	/** 版本号 */
	private String mVersion;
	private String errorMsg;
	private String mCallNum;
	private String mPath;
	private boolean ifCall;
	private boolean ifVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mContext=this;
		mLoadingDialog = App.createLoadingDialog(mContext, "加载中...");
		// The version name is read before initView because initView writes it into the update
		// button's label. If the lookup fails, localVersion stays null and the label is left as
		// laid out.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(),PackageManager.GET_CONFIGURATIONS);
			localVersion = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		initView();
		initListener();
		getSystemInfo();
	}

	/**
	 * 
	 * 功能描述:得到系统参数
	 */
	private void getSystemInfo() {
		// Shows whichever dialog the field holds now; the click handlers swap in a dialog with
		// their own text before calling this method.
		mLoadingDialog.show();
		new EasyLocalTask<Void, AppInfo>()
		{
			@Override
			protected AppInfo doInBackground(Void... params)
			{
				AppInfo info = null;
				try
				{
					info = BaseInfoBiz.system("");
				}
				catch (BizFailure e)
				{
					// The code is stored here on the background thread and read in onPostExecute.
					// It is reset there after showing, so a later failure without a code falls
					// back to the generic message.
					errorMsg = e.getCode();
					e.printStackTrace();
				}
				catch (MelveBexException e)
				{
					e.printStackTrace();
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
				return info;
			}

			@Override
			protected void onPostExecute(AppInfo result)
			{
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				// A null result means one of the catches above ran.
				if (result == null)
				{
					if (errorMsg != null)
					{
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
						errorMsg = null;
					}
					else
					{
						Toast.makeText(mContext, "获取系统参数失败！", Toast.LENGTH_SHORT).show();
					}
				}
				else 
				{
					// The fetched values are cached in fields, so later clicks act at once without
					// another request.
					mCallNum=result.getSystime_tel();
					mVersion=result.getfVersion();
					mPath=result.getfPath();
					// ifCall is set only by the customer-service click when no number was cached,
					// and is cleared after this one use.
					if(ifCall){
						if(StringUtil.isEmpty(mCallNum)){
							Toast.makeText(mContext, "没有有效的客服电话", Toast.LENGTH_SHORT).show();
						}else {
							CallDialog callDialog = new CallDialog(mContext,R.style.Dialog_Fullscreen);
							callDialog.setPhoneNum(mCallNum);
							callDialog.setCanceledOnTouchOutside(true);
							callDialog.show();
						}
						ifCall=false;
					}
					if(ifVersion){
						// An empty version or download path is treated as "already the newest
						// version".
						if(StringUtil.isEmpty(mVersion) || StringUtil.isEmpty(mPath)){
							Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
						}else{
							// Version names are compared only for equality, not order. For
							// example, local "1.2" against server "1.10" counts as different and
							// offers the download.
							if(localVersion.equals(mVersion)){
								Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
								// The flag is cleared before returning because the return skips
								// the reset further down.
								ifVersion=false;
								return;
							}else{
								ShowToastDialog std = new ShowToastDialog(mContext, R.style.Dialog_Fullscreen) {
									@Override
									protected void doConfirmOpration(Object intentObj) {
										Toast.makeText(mContext, "转为后台下载，下载完成后提示！", Toast.LENGTH_SHORT).show();
										Intent pathIt=new Intent();
										pathIt.putExtra("path", mPath);
										// Result code 10003 with the "path" extra returns the
										// download location to the activity that started this one
										// for a result.
										setResult(10003, pathIt);
										finish();
									}
								};
								std.setToastStr("最新版本"+mVersion+",是否下载？");
								std.setCanceledOnTouchOutside(true);
								std.show();
							}
						}
						ifVersion=false;
					}
				}
			}
		}.execute();
	}

	private void initListener() {
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowToastDialog std = new ShowToastDialog(SettingActivity.this, R.style.Dialog_Fullscreen) {
					@Override
					protected void doConfirmOpration(Object intentObj) {
						logout();
					}
				};
				std.setToastStr("确认退出吗？");
				std.setCanceledOnTouchOutside(true);
				std.setShowTitle(true);
				std.show();
			}
		});
		set_password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, SetPasswordActivity.class));
			}
		});
		about_us.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent gotoWebView=new Intent(mContext, WebViewAct.class);
				gotoWebView.putExtra("title", mContext.getString(R.string.about_us));
				gotoWebView.putExtra("operation", false);
				gotoWebView.putExtra("urlType", 6);
				startActivity(gotoWebView);
			}
		});
		update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no cached version data, the check is deferred. ifVersion makes
				// onPostExecute run the same comparison once the fetch completes.
				if(StringUtil.isEmpty(mVersion) || StringUtil.isEmpty(mPath)){
					ifVersion=true;
					// Replacing the field makes getSystemInfo show a dialog with the version-check
					// text.
					mLoadingDialog = App.createLoadingDialog(mContext, "检测版本...");
					getSystemInfo();
				}else{
					if(localVersion.equals(mVersion)){
						Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
					}else{
						ShowToastDialog std = new ShowToastDialog(mContext, R.style.Dialog_Fullscreen) {
							@Override
							protected void doConfirmOpration(Object intentObj) {
								Toast.makeText(mContext, "转为后台下载，下载完成后提示！", Toast.LENGTH_SHORT).show();
								Intent pathIt=new Intent();
								pathIt.putExtra("path", mPath);
								setResult(10003, pathIt);
								finish();
							}
						};
						std.setToastStr("最新版本"+mVersion+",是否下载？");
						std.setCanceledOnTouchOutside(true);
						std.show();
					}
				}
			}
		});
		customer_service_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no cached number, ifCall and a refetch let onPostExecute open the call
				// dialog once the number arrives.
				if(StringUtil.isEmpty(mCallNum)){
					ifCall=true;
					mLoadingDialog = App.createLoadingDialog(mContext, "获取客服电话");
					getSystemInfo();
				}else {
					CallDialog callDialog = new CallDialog(mContext,R.style.Dialog_Fullscreen);
					callDialog.setPhoneNum(mCallNum);
					callDialog.setCanceledOnTouchOutside(true);
					callDialog.show();
				}
			}
		});
		clean_cache.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mLoadingDialog = App.createLoadingDialog(mContext, "正在清理缓存...");
				mLoadingDialog.show();
				// No cache is touched in the code here. Message what=1 reaches mToastHandler after
				// 3000 ms, which closes the dialog and shows the completion toast.
				mToastHandler.sendEmptyMessageDelayed(1, 3000);
			}
		});
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mToastHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			mLoadingDialog.dismiss();
			// Removing any other pending messages with the same what means several quick taps end
			// in a single toast.
			mToastHandler.removeMessages(msg.what);
			Toast.makeText(mContext, "缓存清理完成！", Toast.LENGTH_LONG).show();
		}
	};

	private void initView() {
		ll_back =(LinearLayout)findViewById(R.id.ll_back);
		update = (LinearLayout) findViewById(R.id.update);
		customer_service_phone = (Button) findViewById(R.id.customer_service_phone);
		clean_cache = (Button) findViewById(R.id.clean_cache);
		about_us = (Button) findViewById(R.id.about_us);
		logout = (Button) findViewById(R.id.logout);
		set_password = (Button) findViewById(R.id.set_password);

		btn_show_version=(Button)findViewById(R.id.btn_show_version);
		
		if(!StringUtil.isEmpty(localVersion)){
			btn_show_version.setText("版本更新（"+localVersion+"）");
		}
		tv_new=(TextView)findViewById(R.id.tv_new);
		// A static flag on MainActivity decides whether the "new" marker next to the update entry
		// is visible.
		if(MainActivity.isUpdate)
		{
			tv_new.setVisibility(View.VISIBLE);
		}else
		{
			tv_new.setVisibility(View.GONE);
		}
		
	}
	
	/** 
	 * 弹出退出登录窗口
	 */
	protected void showPopupWindow() {
		// Builds a full-width popup from logout_window and anchors it to the bottom of the screen.
		// Its cancel button only closes the popup, while its logout button calls logout().
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.logout_window, null);
		final PopupWindow window = new PopupWindow(view,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		window.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置动画
		window.showAtLocation((View) findViewById(R.id.logout), Gravity.BOTTOM, 0, 0);
		final Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
		final Button logout_btn = (Button) view.findViewById(R.id.logout_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
			 window.dismiss();
			 }
			 });
		logout_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				logout();
			}
		});
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});
	}
	
	/**
	 * 退出登录
	 */
	private void logout() {
		getAppCache().setmUser("", "", "", "", "");// 退出登录时，清空当前用户
		EMChatManager.getInstance().logout();// 退出登录时，退出环信登录
		JPushInterface.stopPush(mContext);//退出登录时，停止极光推送
		Intent logout=new Intent();
		// logout does not finish this activity itself. It sends a broadcast with action "logout"
		// for registered receivers to act on.
		logout.setAction("logout");
		sendBroadcast(logout);
	}

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}
}
