/*
 * Login screen that checks that mobile and password are filled in, then calls UserBiz.login in an
 * EasyLocalTask while a loading dialog shows and the three clickable views are disabled. On
 * success the returned UserInfo gets the typed password and mobile, and the credentials, token, id
 * and im value go to the app cache. MainActivity is then started and this activity finishes. On
 * failure the views are re-enabled and a toast shows the BizFailure code or a network message.
 * Registration is started with request code 10001, and when it returns that same result code the
 * user goes straight to MainActivity.
 */
package com.melvebex.weiqipei4s.entry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.common.FindPasswordMobileAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.ActivityUtil;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

public class LoginAct  extends BaseReceiverAct implements View.OnClickListener{
	
	// 成员变量声明
	private TextView mTvRegist; // 注册
	private EditText mEtMobile; // 手机号
	private EditText mEtPassword; // 密码
	private Button mBtnLogin; // 登录
	private TextView mTvForgetPassword; // 忘记密码
	private Context mContext;
	
	private Dialog mLoadingDialog ;
	/**
	 * Written by the background step on BizFailure, then read and reset to null by onPostExecute,
	 * so one failure's code is not shown again for a later network failure.
	 */
	private String errorMsg; // 错误信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_login_layout);
		
		this.mContext = this;
		// Created once here, then shown and dismissed around each login attempt.
		this.mLoadingDialog = App.createLoadingDialog(this.mContext,"登录中...");
		this.init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		this.mTvRegist = (TextView) this.findViewById(R.id.tv_regist);
		this.mEtMobile = (EditText) this.findViewById(R.id.et_login_mobile);
		this.mEtPassword = (EditText) this.findViewById(R.id.et_login_password);
		this.mBtnLogin = (Button) this.findViewById(R.id.btn_login);
		this.mTvForgetPassword = (TextView) this.findViewById(R.id.tv_login_forget_password);
		
		// 设置监听
		this.mTvRegist.setOnClickListener(this);
		this.mBtnLogin.setOnClickListener(this);
		this.mTvForgetPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_regist : // 注册
			Intent gotoRegist = new Intent(this.mContext, RegistBaseAct.class);
			ActivityUtil.startActivityForResult(
					(Activity) LoginAct.this.mContext, gotoRegist, 10001);
			break;
		case R.id.btn_login: // 登录
			// Disabling the three views first keeps a second tap from starting another login while
			// one runs. They are re-enabled only when validation fails or the login fails.
			this.mBtnLogin.setClickable(false);
            this.mTvRegist.setClickable(false);
            this.mTvForgetPassword.setClickable(false);
            
            if(this.checkLoginForm()){
            	this.doLogin();
            }else {
	            this.mBtnLogin.setClickable(true);
	            this.mTvRegist.setClickable(true);
	            this.mTvForgetPassword.setClickable(true);
			}
			break;
		case R.id.tv_login_forget_password: // 忘记密码
			Intent gotoFindPassword = new Intent(this.mContext
					,FindPasswordMobileAct.class);
			ActivityUtil.startActivity(this.mContext, gotoFindPassword);
			break;
		default:
			break;
		}
	}

	/**
	 * 校验登录表单
	 */
	private boolean checkLoginForm(){
		// Checks run in order and stop at the first problem, so with both fields empty only the
		// mobile toast appears and only the mobile field gets focus. Both values are trimmed
		// before the check.
		boolean flag = false;
		String mobile = this.mEtMobile.getText().toString().trim();
		String password = this.mEtPassword.getText().toString().trim();
		
		if(StringUtil.isEmpty(mobile)){ // 手机号不能为空
			Toast.makeText(this.mContext, R.string.msg_empty_mobile
					, Toast.LENGTH_LONG).show();
			this.mEtMobile.requestFocus();
		}else if(StringUtil.isEmpty(password)){ // 密码不能为空
			Toast.makeText(this.mContext, R.string.msg_empty_password, 
					Toast.LENGTH_LONG).show();
			this.mEtPassword.requestFocus();
		}else {
			flag = true;
		}
		
		return flag;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches when RegistBaseAct finishes with 10001, which it does after its own next step
		// returns 10001. The user then reaches MainActivity without logging in here.
		if(requestCode == resultCode && requestCode ==10001){
			Intent gotoMainPage = new Intent(this.mContext, MainActivity.class);
			ActivityUtil.startActivity(this.mContext, gotoMainPage);
			this.finish();
		}
	}
	
	/**
	 * 登录
	 */
	private void doLogin(){
		this.mLoadingDialog.show();
		new EasyLocalTask<Void, UserInfo>() {
			
			@Override
			protected UserInfo doInBackground(Void... params) {
				UserInfo user = null;
				try {
					// The inputs are read again and trimmed, the same way checkLoginForm tested
					// them.
					user = UserBiz.login(LoginAct.this.mEtMobile.getText().toString().trim()
							, LoginAct.this.mEtPassword.getText().toString().trim());
					// The name is cached only for a non-null user.
					if (user != null) getAppCache().setName(user.getName());
				} catch (BizFailure e) {
					// The failure code itself becomes the toast text shown to the user.
					LoginAct.this.errorMsg = e.getCode();
					e.printStackTrace();
					user = null;
				} catch (MelveBexException e) {
					e.printStackTrace();
					user = null;
				}
				return user;
			}

			@Override
			protected void onPostExecute(UserInfo result) {
				super.onPostExecute(result);
				
				if(result == null){
					LoginAct.this.mLoadingDialog.dismiss();
					LoginAct.this.mBtnLogin.setClickable(true);
		            LoginAct.this.mTvRegist.setClickable(true);
		            LoginAct.this.mTvForgetPassword.setClickable(true);
					if(LoginAct.this.errorMsg != null){
						Toast.makeText(LoginAct.this.mContext, 
								LoginAct.this.errorMsg, Toast.LENGTH_LONG).show();
						LoginAct.this.errorMsg = null;
					}else {
						Toast.makeText(LoginAct.this.mContext, 
								"网络原因，登录失败。", Toast.LENGTH_LONG).show();
					}
				}else {
					// Password and mobile come from the inputs rather than from the returned user,
					// so the stored user holds what was typed.
					result.setPassword(LoginAct.this.mEtPassword.getText().toString().trim());
					result.setLoginMobile(LoginAct.this.mEtMobile.getText().toString().trim());
					
					// The numeric id is passed as a string through String.valueOf.
					LoginAct.this.getAppCache().setmUser(
							LoginAct.this.mEtMobile.getText().toString().trim(),
							LoginAct.this.mEtPassword.getText().toString().trim(),
							result.getToken(),
							String.valueOf(result.getId()),
							result.getIm());
					
					LoginAct.this.getAppCache().setmCurrentUser(result);
					Intent gotoMainPage = new Intent(LoginAct.this.mContext, MainActivity.class);
					ActivityUtil.startActivity(LoginAct.this.mContext, gotoMainPage);
					// The dialog is dismissed before finish so it is not left attached to a
					// finished activity.
					LoginAct.this.mLoadingDialog.dismiss();
					LoginAct.this.finish();
				}
			}
		}.execute();
	}
	
	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
		
	}
}
