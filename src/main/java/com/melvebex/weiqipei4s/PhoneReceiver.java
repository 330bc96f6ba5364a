/*
 * Reports the length of a phone call to the server when a shop call target has been set in
 * App.shopid and App.phone. onReceive records the number for outgoing-call broadcasts and, for any
 * other broadcast, registers listener for call-state changes. listener times the call from
 * off-hook to idle, posts the duration with the cached user id and token, clears the shop target,
 * and then unregisters itself.
 */
package com.melvebex.weiqipei4s;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneReceiver extends BroadcastReceiver {
	private static boolean incomingFlag = true;
	/**
	 * Kept from onReceive because the listener runs later and needs it for the cache, toasts and
	 * unregistering.
	 */
	private Context context;
	String mPhoneNum;
	/**
	 * Defaults to construction time, so if no off-hook event is seen the duration counts from when
	 * this receiver was created.
	 */
	long start = System.currentTimeMillis();
	long end = 0;
	/* 电话状态监听 */
	PhoneStateListener listener = new PhoneStateListener() {
		/* 当电话状态改变时引发 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			/* 响铃 */
			case TelephonyManager.CALL_STATE_RINGING:
				System.out.println("响铃:来电号码" + incomingNumber);
				Log.e("响铃:来电号码", "响铃:来电号码" + incomingNumber);
				break;
			/* 接听 */
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("接听");
				Log.e("接听", "接听");
				start = System.currentTimeMillis();
				break;
			/* 挂断 */
			case TelephonyManager.CALL_STATE_IDLE:
				System.out.println("挂断");
				Log.e("挂断", "挂断");
				end = System.currentTimeMillis();
				// Integer division truncates to whole seconds, e.g. start 10,000 ms and end 73,500
				// ms give 63.
				long miaoshu = (end - start) / 1000;

				Log.e("通话时长", miaoshu + "");
				// Reports only when a shop target is set; both fields are cleared right after
				// posting, so a repeated idle event does not report twice.
				if (!"".equals(App.shopid)
						&& !"".equals(App.phone)) {
					AjaxParams params = new AjaxParams();

					// Index 3 of the cached credential array is the user id, matching the order
					// MainActivity stores.
					params.put("userid", new AppCache(context).getmUser()[3] + "");
					params.put("token", App.getCurrentUser().getToken());
					params.put("shopid", App.shopid + "");
					params.put("type", 1 + "");
					params.put("shop_tel", App.phone + "");
					params.put("calltime", miaoshu + "");
					params.put("mai_tel", "13900000000");
					FinalHttp finalHttp = new FinalHttp();
					// No retries and a 5 s timeout; onFailure does nothing, so a failed report is
					// simply dropped.
					finalHttp.configRequestExecutionRetryCount(0);
					finalHttp.configTimeout(5000);
					Log.e("url",
							"https://www.service-host.example/home/shop/call_tel_num");
					finalHttp
							.post("https://www.service-host.example/home/shop/call_tel_num",
									params, new AjaxCallBack<String>() {

										@Override
										public void onStart() {

										}

										@Override
										public void onFailure(
												Throwable t,
												int errorNo,
												String strMsg) {

										}

										@Override
										public void onSuccess(String t) {
											try {
												App.shopid = "";
												App.phone = "";
												JSONObject obj = new JSONObject(
														t);

												String message = obj
														.getString("code");
												Log.e("response", t);
												// On code 1 the message field of data is shown as a
												// toast.
												if (message.equals("1")) {
													JSONObject data = obj
															.optJSONObject("data");
													Toast.makeText(
															context,
															data.optString("message"),
															5000)
															.show();
												}

											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
					App.shopid = "";
					App.phone = "";
				}
				// 通话结束，注销本次注册的监听，免得监听越积越多、重复上报
				((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
						.listen(this, PhoneStateListener.LISTEN_NONE);

				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("action" + intent.getAction());

		this.context = context;

		// 如果是去电（拨出）
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			incomingFlag = false;
			// 获取拨出的号码
			mPhoneNum = intent
					.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			Log.d("电话", "call OUT:" + mPhoneNum);
		} else {
			/* 电话管理对象 */
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			/* 监听电话状态 */
			tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}

	}

}
