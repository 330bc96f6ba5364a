/*
 * Runs the password step of registration. It takes the mobile number, verification code, store,
 * name, address and region codes handed over by RegistMobileAct, checks the two password fields,
 * and sends everything to UserBiz.register in a background task. checkPasswordForm stores the
 * accepted password in mPassword, which doRegister reads, so validation must come first. On
 * success the returned user is saved in the app cache as the current user and result 10001 is set
 * before finishing. On failure the dialog closes and a toast shows the server code or a generic
 * message.
 */
package com.melvebex.weiqipei4s.entry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

/**
 * 注册-设置密码
 */

public class RegistPasswordAct extends BaseReceiverAct{

	private Context mContext;
	private EditText mEtPassword;// 密码
	private EditText mEtConfirmPassword;// 确认密码
	private Button mBtnRegist;// 注册按钮
	private LinearLayout mLlBack;// 返回按钮
	
	private String mStorName;//门店名称
	private String mUserName;//用户姓名
	private String mAddress;//地址
	private String mMobile;//手机号码
	private String mVerificationCode;//验证码
	private String mProvinceCode;//省级代码
	private String mCityCode;//市级代码
	private String mCountryCode;//县级代码
	private Dialog mLoadingDialog;// 加载中状态对话框

	/**
	 * Filled only by a successful checkPasswordForm; doRegister and the cached user use this
	 * value, not the field text.
	 */
	private String mPassword;//密码文本
	
	/**
	 * Written in the background task from a BizFailure code and read in onPostExecute; cleared at
	 * the start of each attempt so an old code is not shown again.
	 */
	private String errorMsg;//异常信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_regist_password_layout);
		mContext = this;

		Intent registData = getIntent();
		mProvinceCode = registData.getStringExtra("provinceCode");
		mCityCode = registData.getStringExtra("cityCode");
		mCountryCode = registData.getStringExtra("countryCode");
		mStorName = registData.getStringExtra("storName");
		mUserName = registData.getStringExtra("userName");
		mAddress = registData.getStringExtra("address");
		mMobile = registData.getStringExtra("mobile");
		// This code was already checked by RegistMobileAct and is sent again with the
		// registration.
		mVerificationCode = registData.getStringExtra("verificationCode");
		mLoadingDialog = App.createLoadingDialog(mContext, "加载中...");
		
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mLlBack = (LinearLayout) this.findViewById(R.id.ll_back);
		mEtPassword = (EditText) this.findViewById(R.id.et_regist_password);
		mEtConfirmPassword = (EditText) this.findViewById(R.id.et_confirm_password);
		mBtnRegist = (Button) this.findViewById(R.id.btn_regist);

		mLlBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		mBtnRegist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(checkPasswordForm()){
					doRegister();
				}
			}

		});

	}


	/**
	 * 验证填写密码
	 * @return
	 */
	private boolean checkPasswordForm(){
		boolean valid = false;
		String password = mEtPassword.getText().toString().trim();
		String confirmPassword = mEtConfirmPassword.getText().toString().trim();
		// Both fields are trimmed. Checks stop at the first failure: empty password, empty
		// confirmation, mismatch, then length under 6. For example, "abc12" typed twice matches
		// but is rejected because its length is 5.
		if(StringUtil.isEmpty(password)){
			Toast.makeText(mContext, R.string.msg_empty_regist_password, Toast.LENGTH_LONG).show();
			mEtPassword.requestFocus();
		}else if(StringUtil.isEmpty(confirmPassword)){
			Toast.makeText(mContext, R.string.msg_empty_regist_confirm, Toast.LENGTH_LONG).show();
			mEtConfirmPassword.requestFocus();
		}else if(!password.equals(confirmPassword)){
			Toast.makeText(mContext, R.string.msg_no_same, Toast.LENGTH_LONG).show();
			mEtConfirmPassword.requestFocus();
		}else if(password.length() < 6){
			Toast.makeText(mContext, "密码由6-18字母数字组成", Toast.LENGTH_LONG).show();
			mEtConfirmPassword.requestFocus();
		}else{
			mPassword = password;
			valid = true;
		}
		return valid;
	}

	/**
	 * 处理注册
	 */
	private void doRegister(){
		mLoadingDialog.show();
		// 清除上次注册失败的消息
		errorMsg = null;
		
		new EasyLocalTask<Void, UserInfo>() {
			@Override
			protected UserInfo doInBackground(Void... params) {
				// Stays null on either exception; only a BizFailure also sets errorMsg, which
				// decides between showing its code and the generic failure toast.
				UserInfo result = null;
				try {
					// 执行注册操作
					result = UserBiz.register(mMobile,mPassword,mStorName,mUserName,mProvinceCode,mCityCode,mCountryCode,mAddress,mVerificationCode);
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(UserInfo result) {
				super.onPostExecute(result);
				if (result == null) {
					mLoadingDialog.dismiss();
					if (errorMsg != null) {
						Toast.makeText(mContext,errorMsg, Toast.LENGTH_LONG).show();
						
					} else {
						Toast.makeText(mContext, "注册失败！", Toast.LENGTH_LONG).show();
					}

				} else {
					
					// The returned user gets the password and mobile entered here, and setmUser
					// stores those with the user's token, id and getIm value.
					result.setPassword(mPassword);
					result.setLoginMobile(mMobile);
					getAppCache().setmUser(mMobile, mPassword, result.getToken(), String.valueOf(result.getId()), result.getIm());
					getAppCache().setmCurrentUser(result);
					// Result 10001 tells RegistMobileAct to close as well, and goes on up to the
					// login screen, which opens the main page.
					setResult(10001);
					mLoadingDialog.dismiss();
					Toast.makeText(mContext, "注册成功 ，跳转到主页。", Toast.LENGTH_LONG).show();
					finish();

				}

			}
		}.execute();
	}


	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}


}
