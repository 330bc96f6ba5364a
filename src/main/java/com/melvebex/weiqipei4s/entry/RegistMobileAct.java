/*
 * Runs the phone-number step of registration. It collects a mobile number, a verification code and
 * the agreement tick, and passes the store, name, address and region codes from the previous
 * screen on to the password screen. Requesting a code first checks the number with
 * UserBiz.checkuser, then starts a 120-second button countdown and calls UserBiz.sendcode. The
 * next step calls UserBiz.codecheck before opening RegistPasswordAct. Each background task shares
 * errorMsg with its onPostExecute, which shows it and then clears it, and a 10001 result from the
 * password screen closes this screen as well.
 */
package com.melvebex.weiqipei4s.entry;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.common.WebViewAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

/**
 * 注册-输入手机号码
 */

public class RegistMobileAct extends BaseReceiverAct implements View.OnClickListener {

	private Context mContext;
	private EditText mEtMobile;// 手机号码
	private EditText mEtVerificationCode;// 验证码
	private Button mBtnVerificationCode;// 获取验证码按钮
	private Button mBtnNextStep;// 下一步按钮
	private LinearLayout mLlBack;// 返回按钮
	private ImageView mIvDeal;//选择同意注册协议按钮
	private TextView mTvDealDetail;//注册条约
	private String mStorName;//门店名称
	private String mUserName;//用户姓名
	private String mAddress;//地址
	private String mProvinceCode;//省级代码
	private String mCityCode;//市级代码
	private String mCountryCode;//县级代码
	/**
	 * Starts false, so the agreement must be ticked here or accepted in the web view before the
	 * next step passes validation.
	 */
	private boolean flagDeal;//是否同意注册协议

	/**
	 * Seconds left before another code can be requested; set to 120 once the number check passes
	 * and counted down by mCountDownHandler.
	 */
	private int mCountDown;// 获取验证码等待时间
	private Dialog mLoadingDialog;// 加载中状态对话框
	/**
	 * Set by a background task from a BizFailure code, then read and cleared by that task's
	 * onPostExecute on the main thread; it stays null for other MelveBexException failures, so
	 * those show no message.
	 */
	private String errorMsg;//异常信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_regist_mobile_layout);
		mContext = this;
		mLoadingDialog = App.createLoadingDialog(mContext, "加载中...");
		Intent registData = getIntent();
		// Region, store, user name and address come from the previous registration screen and are
		// only handed on unchanged to RegistPasswordAct.
		mProvinceCode = registData.getStringExtra("provinceCode");
		mCityCode = registData.getStringExtra("cityCode");
		mCountryCode = registData.getStringExtra("countryCode");
		mStorName = registData.getStringExtra("storName");
		mUserName = registData.getStringExtra("userName");
		mAddress = registData.getStringExtra("address");
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {

		mLlBack = (LinearLayout) this.findViewById(R.id.ll_back);
		mEtMobile = (EditText) this.findViewById(R.id.et_regist_mobile);
		mEtVerificationCode = (EditText) this.findViewById(R.id.et_verification_code);
		mBtnVerificationCode = (Button) this.findViewById(R.id.btn_get_verification_code);
		mBtnNextStep = (Button) this.findViewById(R.id.btn_next_step);
		mIvDeal = (ImageView)this.findViewById(R.id.iv_cofirm_deal);
		mTvDealDetail = (TextView) this.findViewById(R.id.tv_deal_detail);

		mLlBack.setOnClickListener(this);
		mBtnVerificationCode.setOnClickListener(this);
		mBtnNextStep.setOnClickListener(this);
		mIvDeal.setOnClickListener(this);
		mTvDealDetail.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:// 返回

			this.finish();
			break;

		case R.id.btn_next_step:// 下一步

			// Full validation, including the code and the agreement, must pass before the code is
			// checked on the server.
			if(checkMobileForm(true)){
				checkCode();
			}

			break;

		case R.id.btn_get_verification_code:// 获取验证码

			getVerificationCode();
			break;

		case R.id.iv_cofirm_deal:// 同意协议
			changeDealState();
			break;

		case R.id.tv_deal_detail:// 注册条约

			// Opens the agreement page; its answer comes back under request code 10003 and is
			// handled in onActivityResult.
			Intent gotoWebView = new Intent(mContext,WebViewAct.class);
			gotoWebView.putExtra("title", "注册协议");
			gotoWebView.putExtra("operation", true);
			gotoWebView.putExtra("strOperation", "同意");
			gotoWebView.putExtra("urlType", 1);
			startActivityForResult(gotoWebView, 10003);
			break;

			default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code equal to the request code counts. For 10003, flagDeal is set to the
		// opposite of chooseState and then flipped by changeDealState, so chooseState true ends
		// with flagDeal true and the ticked icon; without data the tick is left as it was.
		if(requestCode == resultCode && resultCode == 10003){
			if(data != null){
				boolean chooseState = data.getBooleanExtra("chooseState", false);
				flagDeal = !chooseState;
				changeDealState();
			}
		}else if(requestCode == resultCode && requestCode == 10001){
			setResult(10001);
			this.finish();
		}

	}

	/**
	 * 验证手机号码
	 * @return
	 */
	private boolean checkMobileForm(boolean ifCheckVerificationCode){
		// Checks run in order and stop at the first failure, which gets a toast: empty mobile, bad
		// format, then, only when ifCheckVerificationCode is true, empty code and unticked
		// agreement.
		boolean valid = false;
		String mobile = mEtMobile.getText().toString().trim();
		String verificationCode = mEtVerificationCode.getText().toString().trim();
		if (StringUtil.isEmpty(mobile)) {
			Toast.makeText(mContext, R.string.msg_empty_mobile_regist, Toast.LENGTH_LONG).show();
			mEtMobile.requestFocus();
		} else if (!StringUtil.verifyPhoneNumber(mobile)) {
			Toast.makeText(mContext, R.string.msg_account_invalid, Toast.LENGTH_LONG).show();
			mEtMobile.requestFocus();
		} else {
			if (ifCheckVerificationCode) {
				if(StringUtil.isEmpty(verificationCode)){
					Toast.makeText(mContext, R.string.msg_empty_verification_code, Toast.LENGTH_LONG).show();
					mEtVerificationCode.requestFocus();
				}else if(!flagDeal){
					Toast.makeText(mContext, R.string.msg_choose_deal, Toast.LENGTH_LONG).show();
				}else{
					valid = true;
				}
			} else {
				valid = true;
			}
		}
		return valid ;
	}

	/**
	 * 获取验证码
	 */
	private void getVerificationCode(){
		// Only the number is checked here, since no code has been sent yet.
		if (checkMobileForm(false)) {
			checkMobile();
		}
	}

	/**
	 * 获取验证码倒计时
	 */
	@SuppressLint("HandlerLeak")
	private Handler mCountDownHandler = new Handler(){
		// The current value is shown before decrementing, so starting from 120 the button reads
		// 120s, 119s and so on down to 1s at one-second steps. When the count reaches 0 the button
		// is re-enabled and relabelled instead of scheduling another message.
		public void handleMessage(android.os.Message msg) {
			mBtnVerificationCode.setText(mCountDown+"s");
			mCountDown--;

			if (mCountDown == 0) {
				mBtnVerificationCode.setClickable(true);
				mBtnVerificationCode.setBackgroundColor(getResources().getColor(R.color.regist_btn_code_bg));
				mBtnVerificationCode.setText(R.string.get_verification_code);
			} else {
				sendEmptyMessageDelayed(0, 1000);
			}
		};
	};

	/**
	 * 点击同意注册协议按钮事件
	 */
	private void changeDealState(){
		// Toggles rather than sets; onActivityResult relies on this.
		flagDeal = !flagDeal;
		if(flagDeal){
			mIvDeal.setImageResource(R.drawable.regist_deal_sel); 
		}else{
			mIvDeal.setImageResource(R.drawable.regist_deal_nor);
		}
	}


	/**
	 * 验证手机号是否存在
	 */
	private void checkMobile() {


		// On success the dialog stays open until getVCData finishes, because only the failure
		// branch here dismisses it.
		mLoadingDialog.show();

		// 验证手机号，通过后开始倒计时并发送验证码
		new EasyLocalTask<Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					UserBiz.checkuser(mEtMobile.getText().toString().trim());
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
					return null;
				} catch (MelveBexException e) {
					e.printStackTrace();
					return null;
				}
				return "ok";
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				if (result == null) {
					mLoadingDialog.dismiss();
					if (errorMsg != null) {
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					}
				} else {
					// The countdown and the disabled button start before the code is sent;
					// getVCData undoes both if sending fails.
					mCountDown = 120;
					mBtnVerificationCode.setClickable(false);
					mBtnVerificationCode.setBackgroundColor(getResources().getColor(R.color.regist_btn_bg));
					mCountDownHandler.sendEmptyMessage(0);
					getVCData();
				}

			}
		}.execute();

	}

	/**
	 * 获取验证码
	 */
	private void getVCData() {

		// 调用发送验证码接口
		new EasyLocalTask<Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// "regedit" is passed as the purpose of the code, and codecheck is called with
					// the same value.
					UserBiz.sendcode(mEtMobile.getText().toString().trim(), "regedit");
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
					return null;
				} catch (MelveBexException e) {
					e.printStackTrace();
					return null;
				}
				return "ok";
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Dismissed in both branches, closing the dialog opened by checkMobile.
				mLoadingDialog.dismiss();
				if (result == null) {
					if (errorMsg != null) 
					{
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					}
					mBtnVerificationCode.setClickable(true);
					mBtnVerificationCode.setBackgroundColor(getResources().getColor(R.color.regist_btn_code_bg));
					mBtnVerificationCode.setText(R.string.get_verification_code);
					// Removing pending message 0 stops the countdown, so the handler cannot
					// overwrite the restored label later.
					mCountDownHandler.removeMessages(0);
				} else {
					Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_LONG).show();
				}
			}
		}.execute();

	}


	/**
	 * 校验验证码
	 */
	private void checkCode() {

		// 校验期间显示加载框，挡住重复点击
		mLoadingDialog.show();
		// 调用验证码校验接口
		new EasyLocalTask<Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// The trimmed mobile and code are read again at call time, and the same values
					// are passed on to RegistPasswordAct below.
					UserBiz.codecheck(mEtMobile.getText().toString().trim(), "regedit",mEtVerificationCode.getText().toString().trim());
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
					return null;
				} catch (MelveBexException e) {
					e.printStackTrace();
					return null;
				}
				return "ok";
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				mLoadingDialog.dismiss();
				if (result == null) {
					if (errorMsg != null) {
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					}
				} else {

					Intent gotoPasswore = new Intent(mContext, RegistPasswordAct.class);
					gotoPasswore.putExtra("provinceCode", mProvinceCode);
					gotoPasswore.putExtra("cityCode", mCityCode);
					gotoPasswore.putExtra("countryCode", mCountryCode);
					gotoPasswore.putExtra("storName", mStorName);
					gotoPasswore.putExtra("userName", mUserName);
					gotoPasswore.putExtra("address", mAddress);
					gotoPasswore.putExtra("mobile", mEtMobile.getText().toString().trim());
					gotoPasswore.putExtra("verificationCode", mEtVerificationCode.getText().toString().trim());
					// Request code 10001 lets onActivityResult close this screen once registration
					// completes.
					startActivityForResult(gotoPasswore, 10001);
				}
			}
		}.execute();

	}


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
