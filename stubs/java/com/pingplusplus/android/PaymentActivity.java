// Stand-in for the Ping++ payment SDK's activity (not served by any registry), started by the
// app as <package>.wxapi.WXPayEntryActivity (a manifest alias) with the charge in extra
// "com.pingplusplus.android.PaymentActivity.CHARGE". Billing is not rebuilt: it always answers
// unpaid (RESULT_OK, pay_result "cancel") and closes.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("PaymentActivity", "charge: " + getIntent().getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
		Intent data = new Intent();
		data.putExtra("pay_result", "cancel");
		data.putExtra("error_msg", "支付服务不可用");
		setResult(RESULT_OK, data);
		finish();
	}

}
