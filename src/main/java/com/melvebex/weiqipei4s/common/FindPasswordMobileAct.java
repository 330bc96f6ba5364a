/*
 * First step of password recovery, where the user enters a phone number and an SMS code. Get-code
 * validates the phone, starts a 120-second countdown on the button through mCountDownHandler and
 * calls UserBiz.sendcode with "findpass" in the background. Next-step validates the phone and
 * code, calls UserBiz.codecheck, and on success opens FindPasswordResetdAct with both values. When
 * that screen finishes with result code 10001, this activity finishes as well. On failure the user
 * sees the BizFailure code if one was caught, otherwise a generic toast, and both requests share
 * one loading dialog.
 */
package com.melvebex.weiqipei4s.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

/**
 * 找回密码输入手机号界面
 */
public class FindPasswordMobileAct extends BaseReceiverAct implements View.OnClickListener {

	private LinearLayout mLlBack;				// 返回按钮
	
	private Context mContext;					// 上下文
	private EditText mEtMobile;					// 手机号码输入框
	private EditText mEtVerificationCode;		// 验证码输入框								
	private Button mBtnVerificationCode;		// 获得验证码按钮
	private Button mBtnNextStep;				// 下一步按钮
	
	private TextView mTvHelp;					// 找回密码步骤说明
	
	/**
	 * Seconds left before the code can be requested again. It is set to 120 per request and
	 * lowered by one on each handler tick.
	 */
	private int mCountDown;	// 验证码倒计时
	
	private Dialog dialog;// 等待对话框

	/**
	 * Error code from a sendcode BizFailure. It is written on the background thread and read in
	 * onPostExecute.
	 */
	private String errorMsg;
	/**
	 * Same role as errorMsg, for codecheck failures.
	 */
	private String errorMsg2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_find_password_mobile_layout);
		this.mContext = this;
		dialog = App.createLoadingDialog(mContext, "加载中...");
		init();
	}
	
	
	private void init() {
		mLlBack = (LinearLayout)findViewById(R.id.ll_back);
		mEtMobile = (EditText)findViewById(R.id.et_find_password_mobile);
		mEtVerificationCode = (EditText)findViewById(R.id.et_find_password_verification_code);
		mBtnVerificationCode = (Button)findViewById(R.id.btn_find_password_get_verification_code);
		mBtnNextStep = (Button)findViewById(R.id.btn_next_step);
		
		mTvHelp = (TextView)findViewById(R.id.tv_help);
		
		mLlBack.setOnClickListener(this);
		mBtnVerificationCode.setOnClickListener(this);
		mBtnNextStep.setOnClickListener(this);
		
		mTvHelp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_help:
			Intent gotoHelp = new Intent(mContext, HelpAct.class);
			startActivity(gotoHelp);
			break;
		case R.id.btn_find_password_get_verification_code:
			getVerificationCode();
			break;
		case R.id.btn_next_step:
			// The code field must be non-empty here, unlike on the get-code path.
			if(checkMobileForm(true)){
				checkCode();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 检查手机号码的输入
	 * 
	 * @return
	 */
	private boolean checkMobileForm(boolean ifCheckVerificationCode) {
		String mobile = mEtMobile.getText().toString().trim();
		String verificationCode = mEtVerificationCode.getText().toString().trim();
		if (StringUtil.isEmpty(mobile)) {
			Toast.makeText(mContext, R.string.msg_empty_mobile_regist, Toast.LENGTH_LONG).show();
			mEtMobile.requestFocus();
		} else if (!StringUtil.verifyPhoneNumber(mobile)) {
			Toast.makeText(mContext, R.string.msg_account_invalid, Toast.LENGTH_LONG).show();
			mEtMobile.requestFocus();
		} else if (ifCheckVerificationCode && StringUtil.isEmpty(verificationCode)) {
			Toast.makeText(mContext, R.string.msg_empty_verification_code, Toast.LENGTH_LONG).show();
			mEtVerificationCode.requestFocus();
		} else {
			return true;
		}

		return false;
	}
	
	
	/**
	 * 获得验证码
	 */
	private void getVerificationCode() {
		if (checkMobileForm(false)) {
			// The countdown starts before the request's outcome is known; on failure,
			// onPostExecute re-enables the button and cancels the pending tick.
			mCountDown = 120;
			mBtnVerificationCode.setClickable(false);
			mBtnVerificationCode.setBackgroundColor(getResources().getColor(R.color.regist_btn_bg));
			// An immediate first tick shows "120s" at once instead of after a second.
			mCountDownHandler.sendEmptyMessage(0);
			getVCData();
		}
	}
	
	
	private void getVCData()
	{
		dialog.show();
		new EasyLocalTask<Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				try {
					UserBiz.sendcode(mEtMobile.getText().toString().trim(), "findpass");
					// Reached only if sendcode throws nothing, so a null result means failure of
					// either exception type.
					result = "ok";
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
				dialog.dismiss();
				if (result==null) 
				{
					if(errorMsg!=null)
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
					else
						Toast.makeText(mContext, "验证码发送失败！", Toast.LENGTH_LONG).show();
					mBtnVerificationCode.setClickable(true);
					mBtnVerificationCode.setBackgroundColor(getResources().getColor(R.color.regist_btn_code_bg));
					mBtnVerificationCode.setText(R.string.get_verification_code);
					// Removes the queued tick so that a later handleMessage does not overwrite the
					// restored button text.
					mCountDownHandler.removeMessages(0);
				} else 
				{
					Toast.makeText(mContext, "验证码发送成功！", Toast.LENGTH_LONG).show();
				}
			}
			
		}.execute();
	};

	
	/**
	 * 验证码倒计时
	 */
	@SuppressLint("HandlerLeak")
	private Handler mCountDownHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Shows the value first and then decrements it. Starting at 120, the button reads
			// "120s", "119s", and so on down to "1s"; that last tick brings mCountDown to 0 and
			// restores the button, so no further tick is queued.
			mBtnVerificationCode.setText(new StringBuilder(String.valueOf(mCountDown)).append("s").toString());
			--mCountDown;
			if(mCountDown==0){
				mBtnVerificationCode.setClickable(true);
				mBtnVerificationCode.setBackgroundColor(getResources().getColor(R.color.regist_btn_code_bg));
				mBtnVerificationCode.setText(R.string.get_verification_code);
			}else{
				this.sendEmptyMessageDelayed(0, 1000);
			}
		};
	};
	
	/**
	 * 检查验证码
	 */
	private void checkCode()
	{
		dialog.show();
		new EasyLocalTask<Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				try {
					UserBiz.codecheck(mEtMobile.getText().toString().trim(), "findpass", mEtVerificationCode.getText().toString().trim());
					// As with sendcode, only a call that throws nothing yields "ok".
					result="ok";
				} catch (BizFailure e) {
					errorMsg2 = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				dialog.dismiss();
				if (result==null) 
				{
					if(errorMsg2!=null)
						Toast.makeText(mContext, errorMsg2, Toast.LENGTH_LONG).show();
					else
						Toast.makeText(mContext, "验证码校验失败！", Toast.LENGTH_LONG).show();
				} else 
				{
					// Mobile and code are forwarded because the reset screen sends both again with
					// the new password.
					Intent gotoResetPasswore = new Intent(mContext, FindPasswordResetdAct.class);
					gotoResetPasswore.putExtra("mobile", mEtMobile.getText().toString().trim());
					gotoResetPasswore.putExtra("verificationCode", mEtVerificationCode.getText().toString().trim());
					startActivityForResult(gotoResetPasswore, 10001);
				}
			}
			
		}.execute();
	}
	
	// 界面传值时使用
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tests resultCode, not requestCode: FindPasswordResetdAct calls setResult(10001) on
		// success, so this screen closes together with it.
		if (resultCode == 10001)
		{
			finish();
		}
	}
	
	//　界面传值时使用
	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}

	@Override
	protected void onDestroy() {
		// 离开界面时停止验证码倒计时
		mCountDownHandler.removeMessages(0);
		super.onDestroy();
	}
}
