/*
 * Registers one receiver for six actions from onCreate to onDestroy and passes every received
 * intent to onFeedback. The base handles only logout: it finishes this screen and opens LoginAct.
 * The other five actions are left to overrides of onFeedback.
 */
package com.melvebex.weiqipei4s.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.melvebex.weiqipei4s.entry.LoginAct;

/**
 * 主界面基类：接收角标、刷新与退出登录广播；退出登录时回到登录页
 */
public class BaseReceiverFragmentAct extends BaseFragmentAct {
	private static final String[] ACTIONS = { "count", "showOrderF", "showMsgF", "addContentF", "updateuserinfo", "logout" };

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onFeedback(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		for (String action : ACTIONS) {
			filter.addAction(action);
		}
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, mirroring registration after super.onCreate.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	protected void onFeedback(Intent intent) {
		if ("logout".equals(intent.getAction())) {
			finish();
			Intent login = new Intent(this, LoginAct.class);
			// NEW_TASK lets the login screen start from here, and CLEAR_TOP clears screens above
			// an existing login screen instead of stacking another one.
			login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(login);
		}
	}
}
