/*
 * Changes the signed-in user's password. The confirm click checks the entered fields on the UI
 * thread, shows the loading dialog, and runs setPassword on a worker thread. setPassword sends the
 * confirmed new password and the old one to UserBiz.setpass. On success it writes the new password
 * into the in-memory user and the saved account, then finishes. The loading dialog is created once
 * in onCreate, and setPassword dismisses it when it returns.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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
import com.melvebex.weiqipei4s.common.FindPasswordMobileAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.LooperUtil;

/** 
 * 
 * 功能描述: 设置密码
 * 
 */
public class SetPasswordActivity extends BaseReceiverAct{
	
	private LinearLayout ll_back;
	private TextView find_password;
	private EditText old_password,new_password,affirm_password;
	private Button ok;
	private Dialog loadDialog;
	private String errorMsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);
		initView();
		initListener();
		// The dialog is built before any click can reach the ok listener, which shows it.
		loadDialog = App.createLoadingDialog(this, "正在加载...");
	}

	private void initListener() {
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		find_password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetPasswordActivity.this,FindPasswordMobileAct.class));
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request is sent only when the trimmed new and confirm values match and the
				// trimmed new value has at least 6 characters. For example, "abc123" in both
				// fields passes, while "abc12" is refused.
				if(new_password.getText().toString().trim().equals(affirm_password.getText().toString().trim()) && new_password.getText().toString().trim().length()>=6){
					loadDialog.show();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The looper lets setPassword show Toasts from this worker thread, and
							// quits once they have shown.
							Looper.prepare();
							setPassword();
							LooperUtil.loop();
						}
					}).start();
				}else{
					// The checks run in a fixed order, and only the first one that fails shows its
					// message. An empty old password therefore takes priority over a short or
					// mismatched new one.
					if(old_password.getText().toString().trim().length() == 0){
						Toast.makeText(SetPasswordActivity.this, "请填写原密码", Toast.LENGTH_SHORT).show();
					}else if(new_password.getText().toString().length() == 0){
						Toast.makeText(SetPasswordActivity.this, "请填写新密码", Toast.LENGTH_SHORT).show();
					}else if(affirm_password.getText().toString().length() == 0){
						Toast.makeText(SetPasswordActivity.this, "请填写确认密码", Toast.LENGTH_SHORT).show();
					}else if(new_password.getText().toString().length() < 6){
						Toast.makeText(SetPasswordActivity.this, "密码位数不足6位（6-18位）", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(SetPasswordActivity.this, "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	private void setPassword() {
		try {
			// The confirm field's text is passed first and the old password second. The confirm
			// field is used because the click handler has already checked that it matches the new
			// field.
			UserBiz.setpass(affirm_password.getText().toString(), old_password.getText().toString());
			Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
			UserInfo userInfo = App.getCurrentUser();//获取当前内存中的用户
			userInfo.setPassword(affirm_password.getText().toString());
			getAppCache().setmCurrentUser(userInfo);//修改密码后更新当前内存
			String[] account = getAppCache().getmUser();//修改密码后更新保存的账户，下次启动自动登录用
			// Indices 0 and 2 to 4 of the stored account are kept and only index 1 is replaced, so
			// the array must have at least five entries.
			getAppCache().setmUser(account[0], affirm_password.getText().toString(), account[2], account[3], account[4]);
			finish();
		} catch (MelveBexException e) {
			Toast.makeText(this, "密码修改失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (BizFailure e) {
			if(e.getCode()!=null)
			{
				Toast.makeText(this, e.getCode(), Toast.LENGTH_LONG).show();
			}else
			Toast.makeText(this, "密码修改失败", Toast.LENGTH_SHORT).show();
		}
		// Reached after success and after either caught failure type, so the dialog closes in
		// those cases.
		loadDialog.dismiss();
	}

	private void initView() {
		ll_back =(LinearLayout)findViewById(R.id.ll_back);
		find_password = (TextView) findViewById(R.id.find_password);
		old_password = (EditText) findViewById(R.id.old_password);
		new_password = (EditText) findViewById(R.id.new_password);
		affirm_password = (EditText) findViewById(R.id.affirm_password);
		ok = (Button) findViewById(R.id.ok);
		
	}
	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}
}
