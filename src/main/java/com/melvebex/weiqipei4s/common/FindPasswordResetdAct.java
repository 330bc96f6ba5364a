/*
 * Second step of password recovery. It reads the mobile and verificationCode extras from the
 * previous screen and asks for the new password twice. Confirm validates both fields and then
 * calls UserBiz.findpass in the background with mobile, password and code. On success it sets
 * result code 10001 and finishes, which makes FindPasswordMobileAct finish too. On failure it
 * shows the BizFailure code if one was caught, otherwise a generic toast.
 */
package com.melvebex.weiqipei4s.common;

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
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

/**
 * 找回密码重设密码界面
 */
public class FindPasswordResetdAct extends BaseReceiverAct {

	private LinearLayout mLlBack;				// 返回按钮
	
	private Context mContext;					// 上下文
	private EditText mEtPassword;				// 新密码输入框								
	private EditText mEtConfirmPassword;		// 再次输入新密码								
	private Button mBtnConfirm;					// 确定按钮
	
	private Dialog mLoadingDialog;				// 加载等待对话框
	
	private String mMobile;						// 手机号
	private String mVerificationCode;			// 验证码
	private String mPassword;					// 新密码
	
	private String errorMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_find_password_reset_layout);
		mContext = this;
		mLoadingDialog = App.createLoadingDialog(mContext, "加载中...");

		Intent registData = getIntent();
		// getStringExtra gives null for a missing extra, and that null is passed to findpass
		// unchanged.
		mMobile = registData.getStringExtra("mobile");
		mVerificationCode = registData.getStringExtra("verificationCode");
		
		init();
	}
	
	private void init() {
		mLlBack = (LinearLayout)findViewById(R.id.ll_back);
		mEtPassword = (EditText)findViewById(R.id.et_find_password_new);
		mEtConfirmPassword = (EditText)findViewById(R.id.et_find_password_confirm);
		mBtnConfirm = (Button)findViewById(R.id.btn_confirm);
		
		mLlBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkPasswordForm()){
					doFindPassword();
				}
			}
		});
	}
	
	/**
	 * 检查密码的输入
	 * 
	 * @return
	 */
	private boolean checkPasswordForm() {
		String password = mEtPassword.getText().toString().trim();
		String confirmPassword = mEtConfirmPassword.getText().toString().trim();
		if (StringUtil.isEmpty(password)) {
			Toast.makeText(mContext, R.string.msg_empty_regist_password, Toast.LENGTH_LONG).show();
			mEtPassword.requestFocus();
		} else if (StringUtil.isEmpty(confirmPassword)) {
			Toast.makeText(mContext, R.string.msg_empty_regist_confirm, Toast.LENGTH_LONG).show();
			mEtConfirmPassword.requestFocus();
		} else if (!password.equals(confirmPassword)) {
			Toast.makeText(mContext, R.string.msg_no_same, Toast.LENGTH_LONG).show();
			mEtConfirmPassword.requestFocus();
		} else {
			// Stored only when all checks pass; doFindPassword reads it from the background
			// thread.
			mPassword = password;
			return true;
		}
		
		return false;
	}
	/**
	 * 重置密码
	 */
	private void doFindPassword() {
		mLoadingDialog.show();
		new EasyLocalTask<Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				try {
					UserBiz.findpass(mMobile, mPassword, mVerificationCode);
					// Set only when findpass throws nothing; a null result takes the failure
					// branch.
					result="ok";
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
				if (result==null) 
				{
					mLoadingDialog.dismiss();
					if(errorMsg!=null)
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
					else
						Toast.makeText(mContext, "修改失败！", Toast.LENGTH_LONG).show();
				} else 
				{
					mLoadingDialog.dismiss();
					Toast.makeText(mContext, "修改成功！", Toast.LENGTH_LONG).show();
					// No Intent data is attached; FindPasswordMobileAct reacts to the result code
					// alone.
					setResult(10001);
					finish();
				}
			}
			
		}.execute();
	}
	
	//　界面传值时使用
	@Override
	protected void onFeedback(Intent intent) {
		// Only delegates to the superclass.
		super.onFeedback(intent);
	}
}
