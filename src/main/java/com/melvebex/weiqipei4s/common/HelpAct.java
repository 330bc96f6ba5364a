/*
 * Help menu with three rows that each open WebViewAct. Each row passes its own title string,
 * "operation" set to false, and urlType 2, 3 or 4 respectively. The back button finishes the
 * screen.
 */
package com.melvebex.weiqipei4s.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;

/**
 * 帮助页面
 */
public class HelpAct extends BaseReceiverAct implements View.OnClickListener {

	private LinearLayout mLlBack;					// 返回按钮
	
	private Context mContext;						// 上下文
	private RelativeLayout mRlFindPasswordSetp;	// 找回密码步骤
	private RelativeLayout mRlContactUs;			// 联系我们
	private RelativeLayout mRlOtherAbout;		// 其他
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		mContext = this;
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		mLlBack = (LinearLayout)findViewById(R.id.ll_back);
		mRlFindPasswordSetp = (RelativeLayout)findViewById(R.id.rl_find_password_step);
		mRlContactUs = (RelativeLayout)findViewById(R.id.rl_contact_us);
		mRlOtherAbout = (RelativeLayout)findViewById(R.id.rl_other_about);
		
		mLlBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mRlFindPasswordSetp.setOnClickListener(this);
		mRlContactUs.setOnClickListener(this);
		mRlOtherAbout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One handler serves all three rows; the clicked view's id only chooses the title and
		// urlType that go into the intent.
		Intent gotoWebView = new Intent(this, WebViewAct.class);
		// Defaults for a view id outside the switch, which would open WebViewAct with an empty
		// title and urlType 0. This cannot happen through the listeners set in init, because the
		// back button has its own listener.
		String title = "";
		int urlType = 0;
		switch (v.getId()) {
		case R.id.rl_find_password_step:
			title = mContext.getString(R.string.find_password_step);
			urlType = 2;
			break;
		case R.id.rl_contact_us:
			title = mContext.getString(R.string.contact_us);
			urlType = 3;
			break;
		case R.id.rl_other_about:
			title = mContext.getString(R.string.other_about);
			urlType = 4;
			break;
		default:
			break;
		}

		gotoWebView.putExtra("title", title);
		gotoWebView.putExtra("operation", false);
		gotoWebView.putExtra("urlType", urlType);
		startActivity(gotoWebView);
	}
	
	//　界面传值时使用
	@Override
	protected void onFeedback(Intent intent) {
		// Only delegates to the superclass.
		super.onFeedback(intent);
	}
}
