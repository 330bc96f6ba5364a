/*
 * First registration step, which collects a store name, a user name, a region pick and a street
 * address. It hands them all as extras to RegistMobileAct with request code 10001. The region is
 * chosen in SelectPCCAct (request 10002), and the returned codes and display text are kept in
 * fields and sent back to the picker on the next pick. When RegistMobileAct returns result 10001,
 * this activity passes 10001 on to its own caller and finishes, which is how LoginAct learns
 * registration is complete.
 */
package com.melvebex.weiqipei4s.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.common.SelectPCCAct;
import com.melvebex.weiqipei4s.utils.StringUtil;

public class RegistBaseAct extends BaseReceiverAct  implements View.OnClickListener{

	// 成员变量声明
	private LinearLayout mLlBack; // 后退按钮
	private TextView mShowNotice; // 地址提示
	private EditText mEtStorName; // 店铺名称
	private EditText mEtUserName; // 用户名称
	private RelativeLayout mRlChoosePPC; // 地址控件
	private TextView mTvPPC; // 地址控件
	private EditText mEtAddress;
	private Button mBtnNextStep; // 下一步
	private Context mContext;
	/**
	 * Null until SelectPCCAct returns; checkBaseInfoForm requires only the province code.
	 */
	private String mProvinceCode,mCityCode,mCountryCode; // 地址码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_regist_base_layout);
		this.mContext =this;
		this.init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		this.mLlBack = (LinearLayout) this.findViewById(R.id.ll_back);
		this.mEtStorName = (EditText) this.findViewById(R.id.et_stor_name);
		this.mEtUserName = (EditText) this.findViewById(R.id.et_user_name);
		this.mRlChoosePPC = (RelativeLayout) this.findViewById(R.id.rl_choose_ppc);
		this.mTvPPC = (TextView) this.findViewById(R.id.tv_pro_city_country);
		this.mEtAddress = (EditText) this.findViewById(R.id.et_address);
		this.mBtnNextStep = (Button) this.findViewById(R.id.btn_next_step);
		this.mShowNotice = (TextView) this.findViewById(R.id.tv_pro_city_country_notice);
		
		// 设置监听
		this.mLlBack.setOnClickListener(this);
		this.mRlChoosePPC.setOnClickListener(this);
		this.mBtnNextStep.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back : // 回退
			this.finish();
			break;
		case R.id.rl_choose_ppc : // 选择地区
			Intent gotoSelectPPCPage = new Intent(this.mContext, SelectPCCAct.class);
			// The current codes go along with the request and are null on the first pick.
			gotoSelectPPCPage.putExtra("title", "地址选择");
			gotoSelectPPCPage.putExtra("provinceCode", this.mProvinceCode);
			gotoSelectPPCPage.putExtra("cityCode", this.mCityCode);
			gotoSelectPPCPage.putExtra("countryCode", this.mCountryCode);
			this.startActivityForResult(gotoSelectPPCPage, 10002);
			break;
		case R.id.btn_next_step : // 进入下一步
			if(this.checkBaseInfoForm()){
				Intent gotoMobilePage = new Intent(this.mContext, RegistMobileAct.class);
				gotoMobilePage.putExtra("provinceCode", this.mProvinceCode);
				gotoMobilePage.putExtra("cityCode", this.mCityCode);
				gotoMobilePage.putExtra("countryCode", this.mCountryCode);
				gotoMobilePage.putExtra("storName", this.mEtStorName.getText().toString().trim());
				gotoMobilePage.putExtra("userName", this.mEtUserName.getText().toString().trim());
				gotoMobilePage.putExtra("address", this.mEtAddress.getText().toString().trim());
				// Every value is trimmed, matching how checkBaseInfoForm tested it.
				this.startActivityForResult(gotoMobilePage, 10001);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result counts only when resultCode equals the request code. Cancelling the picker
		// gives a different code and leaves the fields untouched.
		if(requestCode == resultCode && requestCode == 10002){ // 选择地区成功
			if(data != null){
				String showText = data.getStringExtra("showText");
				this.mProvinceCode = data.getStringExtra("provinceCode");
				this.mCityCode = data.getStringExtra("cityCode");
				this.mCountryCode = data.getStringExtra("countryCode");
				this.mTvPPC.setText(showText);
				// The notice hides once any of the three codes is non-empty, and nothing here
				// shows it again if a later pick returns all three empty.
				if (!StringUtil.isEmpty(this.mProvinceCode) || !StringUtil.isEmpty(this.mCityCode) || !StringUtil.isEmpty(this.mCountryCode)) {
					this.mShowNotice.setVisibility(View.GONE);
				}
			}
		}else if(requestCode == resultCode && requestCode == 10001){
			// Passing 10001 up lets LoginAct, which opened this screen with request 10001, go on
			// to MainActivity.
			RegistBaseAct.this.setResult(10001);
			this.finish();
		}
	}

	/**
	 * 检测基本信息输入表单
	 */
	private boolean checkBaseInfoForm(){
		// Checks run in the order store name, user name, province code, address, and stop at the
		// first failure. The province case sets no focus because the region is picked, not typed.
		// For example, a set province with an empty city code still passes.
		boolean flag = false ;
		
		String storname = this.mEtStorName.getText().toString().trim();
		String username = this.mEtUserName.getText().toString().trim();
		String address = this.mEtAddress.getText().toString().trim();
		
		if(StringUtil.isEmpty(storname)){
			Toast.makeText(this.mContext, R.string.msg_empty_storname
					, Toast.LENGTH_LONG).show();
			this.mEtStorName.requestFocus();
		}else if(StringUtil.isEmpty(username)){
			Toast.makeText(this.mContext, R.string.msg_empty_username
					, Toast.LENGTH_LONG).show();
			this.mEtUserName.requestFocus();
		}else if(StringUtil.isEmpty(this.mProvinceCode)){
			Toast.makeText(this.mContext
					, R.string.msg_empty_ppc, Toast.LENGTH_LONG).show();
		} else if(StringUtil.isEmpty(address)){
			Toast.makeText(this.mContext, R.string.msg_empty_address
					, Toast.LENGTH_LONG).show();
			this.mEtAddress.requestFocus();
		}else {
			flag = true;
		}
		
		return flag;
	}
	
	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
		
	}
}
