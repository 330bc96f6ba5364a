/*
 * Lets the user pick one of four payment types for the orders whose ids arrive in the launching
 * intent, shows the server's quote for that type, and then starts payment. Each pick calls
 * getYHInfo, which fetches the total, the discount and a JSON list of per-order lines in the
 * background and fills the header fields and the list. Confirming calls pay(): for "other" the
 * server call alone completes the order, and for the other types the charge string it returns is
 * passed to a payment activity started for a result. onActivityResult reads that outcome, and on
 * "invalid" it offers to copy a bundled plugin APK out of the assets and open the installer.
 * mSelectType, mPreSelectType and the cached charge mKJZFResult are shared by the click handlers,
 * pay() and the result handler.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppConfig;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.OrderInfoBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.PayOrderInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.view.ShowToastDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OrderPayTypeSelectAct extends BaseReceiverAct implements
		OnClickListener {
	private LinearLayout mLlBack;
	private TextView mTvWxPay;
	private TextView mTvZfbPay;
	private TextView mTvHdfkPay;
	private TextView mTvKjPay;

	private Context mContext;
	private Button mBtnConfirmOrder;

	/**
	 * The option view now highlighted, or null when nothing is chosen; mPreSelectType holds the
	 * one chosen before it.
	 */
	private View mSelectType;
	private View mPreSelectType;
	/**
	 * Stays -1 when the intent has no "addressid" extra, and is passed unchanged to the pay
	 * request.
	 */
	private int mAddressId;
	private ListView mLvPayOrder;
	private String mOrderIds;
	private String mOrderMsg;

	private Dialog mLoadingDialog;

	private OrderPayTypeSelectAdapter mPayOrderAdapter;

	/**
	 * The extras must be read before init(), because init() fetches the first quote with
	 * mOrderIds.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_order_paytype_select_layout);
		mContext = this;
		Intent dataIntent = getIntent();
		if (dataIntent != null) {
			mOrderIds = dataIntent.getStringExtra("orderids");
			mAddressId = dataIntent.getIntExtra("addressid", -1);
			mOrderMsg = dataIntent.getStringExtra("msg");
		}
		init();
	}

	private TextView mTvTotalPrice;
	private TextView mTvHasUH;

	private void init() {
		mLlBack = (LinearLayout) findViewById(R.id.ll_back);
		mLlBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		mTvWxPay = (TextView) findViewById(R.id.tv_wx_pay);
		mTvZfbPay = (TextView) findViewById(R.id.tv_zfb_pay);
		mTvHdfkPay = (TextView) findViewById(R.id.tv_hdfk_pay);
		mTvKjPay = (TextView) findViewById(R.id.tv_kj_pay);

		mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		mTvHasUH = (TextView) findViewById(R.id.tv_has_uh);

		mBtnConfirmOrder = (Button) findViewById(R.id.btn_confirm_order);
		mLvPayOrder = (ListView) findViewById(R.id.lv_order_list);

		mTvWxPay.setOnClickListener(this);
		mTvZfbPay.setOnClickListener(this);
		mTvHdfkPay.setOnClickListener(this);
		mTvKjPay.setOnClickListener(this);

		mBtnConfirmOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// mSelectType is null after the user taps the chosen option a second time, or
				// after a failed quote that came with no server message.
				if (mSelectType == null) {
					Toast.makeText(mContext, "请选择付款方式！", Toast.LENGTH_LONG)
							.show();
				} else {
					// Uses the same view-id to payment-type mapping as onClick, so the type that
					// is paid matches the type that was quoted.
					switch (mSelectType.getId()) {
					case R.id.tv_wx_pay:
						pay("wx");
						break;
					case R.id.tv_zfb_pay:
						pay("alipay");
						break;
					case R.id.tv_kj_pay:
						pay("upacp");
						break;
					case R.id.tv_hdfk_pay:
						pay("other");
						break;
					default:
						break;
					}
				}
			}
		});

		// The first option starts selected and its quote is loaded at once, so totals show on
		// open; both fields point at it, so the next tap un-highlights it correctly.
		mTvWxPay.setBackgroundResource(R.drawable.personalcenter_paytype_select_type_sel);
		mSelectType = mTvWxPay;
		mPreSelectType = mTvWxPay;

		getYHInfo("wx");
	}

	@Override
	public void onClick(View v) {
		// Tapping the chosen option again deselects it and clears the list; tapping another one
		// moves the highlight to it and requests a new quote.
		mPreSelectType = mSelectType;
		mSelectType = v;
		// Since mPreSelectType was just set to the old selection, this branch runs only when the
		// same view is tapped twice in a row.
		if (mPreSelectType != null && mSelectType == mPreSelectType) {
			mPreSelectType
					.setBackgroundResource(R.drawable.personalcenter_paytype_select_type_nor);
			mSelectType = null;

			List<PayOrderInfo> showList = new ArrayList<PayOrderInfo>();
			mPayOrderAdapter = new OrderPayTypeSelectAdapter(showList, mContext);
			mLvPayOrder.setAdapter(mPayOrderAdapter);

		} else {
			// With nothing selected, the new view stands in as the "previous" one, so it is reset
			// and then highlighted again just below.
			if (mPreSelectType == null) {
				mPreSelectType = v;
			}
			mPreSelectType
					.setBackgroundResource(R.drawable.personalcenter_paytype_select_type_nor);
			// Drops the cached charge so the next confirm asks the server for a charge of the
			// newly chosen type.
			mKJZFResult = "";
			mSelectType
					.setBackgroundResource(R.drawable.personalcenter_paytype_select_type_sel);

			String type = "";
			switch (mSelectType.getId()) {
			case R.id.tv_wx_pay:
				type = "wx";
				break;
			case R.id.tv_zfb_pay:
				type = "alipay";
				break;
			case R.id.tv_kj_pay:
				type = "upacp";
				break;
			case R.id.tv_hdfk_pay:
				type = "other";
				break;

			default:
				break;
			}

			getYHInfo(type);
		}
	}

	/** 发起onlinePay请求 */
	private final static int REQUEST_CODE_PAYMENT = 1;
	/**
	 * Charge string from the last paymoney call; while it is non-empty, pay() reuses it instead of
	 * asking the server again.
	 */
	private String mKJZFResult;
	/**
	 * Set on the background thread and read and cleared in onPostExecute, so one message is shown
	 * only once.
	 */
	private String errorCode;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results from the payment activity are handled; any other request or result code
		// is ignored.
		if (requestCode == REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
			String payResult = data.getExtras().getString("pay_result");
			if (payResult.equals("success")) {
				mKJZFResult = "";
				Toast.makeText(mContext, "支付成功！", Toast.LENGTH_LONG).show();
				// Result code 10001 tells the caller the order was paid; the cash-on-delivery path
				// sends the same code.
				setResult(10001);
				finish();
			} else if (payResult.equals("cancel")) {
				mKJZFResult = "";
				Log.e(" ========= payResult =========", "用户取消了操作");
			} else if (payResult.equals("fail")) {
				mKJZFResult = "";
				Toast.makeText(mContext, "支付失败!", Toast.LENGTH_LONG).show();
			} else if (payResult.equals("invalid")) {

				ShowToastDialog toastDialog = new ShowToastDialog(mContext,
						R.style.Dialog_Fullscreen) {

					@Override
					protected void doConfirmOpration(Object intentObj) {
						copyApk();
					}
				};
				toastDialog.setToastStr("您的手机上没有安装银联支付插件，是否安装银联插件？");
				toastDialog.setCanceledOnTouchOutside(true);
				toastDialog.show();
			}
		}
	}

	private void pay(final String payType) {
		if (mLoadingDialog != null) {
			mLoadingDialog = null;
		}
		// Only the loading text differs between cash on delivery ("other") and online payment.
		if (payType.equals("other")) {
			mLoadingDialog = App
					.createLoadingDialog(mContext, "【货到付款】正在提交，请稍候...");
		} else {
			mLoadingDialog = App
					.createLoadingDialog(mContext, "在线支付，请稍候...");
		}

		mLoadingDialog.show();

		// A cached charge skips the server call and reopens the payment activity with it directly.
		if (!StringUtil.isEmpty(mKJZFResult)) {
			Intent intent = new Intent();
			String packageName = getPackageName();
			ComponentName componentName = new ComponentName(packageName,
					packageName + ".wxapi.WXPayEntryActivity");
			intent.setComponent(componentName);
			intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", mKJZFResult);
			startActivityForResult(intent, REQUEST_CODE_PAYMENT);
			mLoadingDialog.dismiss();
			return;
		}
		new EasyLocalTask<Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				// A null result means failure; errorCode tells a server code from a network
				// failure, and stays null if neither exception was caught.
				String payResult = null;
				try {
					payResult = OrderInfoBiz.paymoney(mOrderIds, mOrderMsg,
							payType, mAddressId);
				} catch (BizFailure e) {
					errorCode = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					errorCode = "网络请求失败！";
					e.printStackTrace();
				}
				return payResult;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				if (result == null) {
					if (errorCode != null) {
						Toast.makeText(mContext,
								"发起付费请求失败！后台返回:" + errorCode, Toast.LENGTH_LONG)
								.show();
						errorCode = null;
					} else {
						Toast.makeText(mContext, "发起付费请求失败！",
								Toast.LENGTH_LONG).show();
					}
				} else if (payType.equals("other")) {
					// Success for cash on delivery is judged by the reply containing "完成"; any
					// other reply only closes the dialog and keeps the screen open.
					if (result.indexOf("完成") > -1) {
						Toast.makeText(mContext, "操作成功！", Toast.LENGTH_LONG)
								.show();
						setResult(10001);
						finish();
					}
				} else {
					Log.e(" ========  paymoney =======", result);
					// Cached so that a cancelled or failed payment can be retried without a new
					// server request.
					mKJZFResult = result;
					Intent intent = new Intent();
					String packageName = getPackageName();
					ComponentName componentName = new ComponentName(
							packageName, packageName
									+ ".wxapi.WXPayEntryActivity");
					intent.setComponent(componentName);
					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", result);
					startActivityForResult(intent, REQUEST_CODE_PAYMENT);
				}
			};
		}.execute();
	}

	private String errorMsg;

	/**
	 * Asks the server for the quote for payType; the returned array holds the total at index 0,
	 * the discount at index 1 and a JSON array of order lines at index 2.
	 */
	private void getYHInfo(final String payType) {
		mLoadingDialog = App.createLoadingDialog(mContext, "正在计算...");
		mLoadingDialog.show();
		new EasyLocalTask<Void, String[]>() {

			@Override
			protected String[] doInBackground(Void... params) {
				String[] mysgString = null;
				try {
					mysgString = OrderInfoBiz.youhui(mOrderIds, payType);
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return mysgString;
			}

			protected void onPostExecute(String[] result) {
				super.onPostExecute(result);
				// On failure the dialog is closed here; on success it stays up until processData,
				// or the empty-list branch, closes it.
				if (result == null) {
					mLoadingDialog.dismiss();
					if (errorMsg != null) {
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG)
								.show();
						errorMsg = null;
					} else {
						Toast.makeText(mContext, "计算失败 ，请重新选择支付方式。",
								Toast.LENGTH_LONG).show();
						// Clearing mSelectType makes the confirm button ask the user to choose a
						// payment type again.
						if (mPreSelectType != null) {
							mPreSelectType
									.setBackgroundResource(R.drawable.personalcenter_paytype_select_type_nor);
							mSelectType = null;
						}
					}
				} else {

					if (!StringUtil.isEmpty(result[0])) {
						// A value with no point gets ".00" added: "128" shows "¥128.00", while
						// "128.5" is left as "¥128.5".
						if (result[0].indexOf(".") > -1) {
							mTvTotalPrice.setText("¥" + result[0]);
						} else {
							mTvTotalPrice.setText("¥" + result[0] + ".00");
						}
					}
					if (!StringUtil.isEmpty(result[1])) {
						if (result[1].indexOf(".") > -1) {
							mTvHasUH.setText("¥" + result[1]);
						} else {
							mTvHasUH.setText("¥" + result[1] + ".00");
						}
					}
					if (!StringUtil.isEmpty(result[2])) {
						processData(result[2]);
					} else {
						mLoadingDialog.dismiss();
					}
				}
			}
		}.execute();

	}

	/**
	 * Builds one PayOrderInfo from each object in the JSON array; an empty array gives an empty
	 * list, and on a parse error the old adapter stays but the dialog still closes.
	 */
	private void processData(String orderInfos) {
		try {
			JSONArray payOrderInfos = new JSONArray(orderInfos);
			List<PayOrderInfo> showList = new ArrayList<PayOrderInfo>();
			int infosLength = payOrderInfos.length();
			if (infosLength > 0) {
				for (int i = 0; i < infosLength; i++) {
					showList.add(new PayOrderInfo(payOrderInfos
							.getJSONObject(i)));
				}
			}
			mPayOrderAdapter = new OrderPayTypeSelectAdapter(showList, mContext);
			mLvPayOrder.setAdapter(mPayOrderAdapter);
			mLoadingDialog.dismiss();
		} catch (Exception e) {
			mLoadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}

	/******** 插件安装 *******/
	private void copyApk() {
		mLoadingDialog = App.createLoadingDialog(mContext, "正在安装插件...");
		mLoadingDialog.show();

		File fileDir = new File(AppConfig.EXT_STORAGE_ROOT + File.separator
				+ "weiqipei" + File.separator);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		File file = new File(fileDir, "UPPayPluginExPro.apk");
		try {
			OutputStream myOutput = new FileOutputStream(file);
			InputStream myInput = getAssets().open("UPPayPluginExPro.apk");
			byte[] buffer = new byte[1024];
			int length = myInput.read(buffer);
			// read() returns -1 at the end of the stream, which ends the loop; each pass writes
			// only the bytes actually read.
			while (length > 0) {
				myOutput.write(buffer, 0, length);
				length = myInput.read(buffer);
			}
			myOutput.flush();
			myInput.close();
			myOutput.close();
		} catch (IOException e) {
			mLoadingDialog.dismiss();
			Toast.makeText(mContext, "插件复制失败，请上网手动下载【银联在线支付.apk】！",
					Toast.LENGTH_LONG).show();
			return;
		} catch (Exception e) {
			mLoadingDialog.dismiss();
			Toast.makeText(mContext, "插件复制失败，请上网手动下载【银联在线支付.apk】！",
					Toast.LENGTH_LONG).show();
			return;
		}
		mLoadingDialog.dismiss();
		installApk(mContext, file);
	}

	/**
	 * An ACTION_VIEW intent with the APK MIME type opens the system package installer;
	 * FLAG_ACTIVITY_NEW_TASK lets any Context start it.
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
