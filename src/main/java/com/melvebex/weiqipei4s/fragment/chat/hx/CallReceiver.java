/*
 * Handles incoming-call broadcasts. Only when DemoHXSDKHelper reports a logged-in user does it
 * read the caller and call-type extras and write a debug log line.
 */
package com.melvebex.weiqipei4s.fragment.chat.hx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;

/**
 * 接电话广播接收者
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    if(DemoHXSDKHelper.getInstance().isLogined()){
	        // 拨打方username
	        String from = intent.getStringExtra("from");
	        // call type
	        String type = intent.getStringExtra("type");
	        EMLog.d("CallReceiver", "app received a incoming call");
	    }
	}

}
