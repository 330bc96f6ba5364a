/*
 * Screens built on this register for the logout action while they exist and finish themselves when
 * it arrives; subclasses can extend onFeedback.
 */
package com.melvebex.weiqipei4s.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 接收应用内广播的界面基类：退出登录时关闭
 */
public class BaseReceiverAct extends BaseAct {
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onFeedback(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate and removed in onDestroy, so the two calls must stay
		// paired.
		registerReceiver(mReceiver, new IntentFilter("logout"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	protected void onFeedback(Intent intent) {
		if ("logout".equals(intent.getAction())) {
			finish();
		}
	}
}
