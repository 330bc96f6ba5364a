/*
 * Shows a phone number and, on the call button, closes, notifies an optional listener, and dials
 * the number with ACTION_CALL. The content view is inflated in every constructor and attached in
 * onCreate, so setPhoneNum can be called before the dialog is shown. Before dialing it stores the
 * shop id, the number and the start time in static fields of App.
 */
package com.melvebex.weiqipei4s.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.utils.StringUtil;

/**
 * 拨打电话的dialog
 */
@SuppressLint("InflateParams")
public class CallDialog extends Dialog {

	private Context mContext;
	private View mView;
	private TextView tvPhoneNum;
	private String mPhoneNum;
	private OnCallDialogListener mListener;
	private String shopid;
	private String token;
	private String userid;

	public CallDialog(Context context) {
		super(context);
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.call_dialog_layout, null);
	}

	public CallDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.call_dialog_layout, null);
	}

	/**
	 * Inflates the same view as the other constructors, so setPhoneNum and onCreate work with it
	 * too.
	 */
	protected CallDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.call_dialog_layout, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view built in the constructor becomes the content, then the buttons are wired from
		// that same view.
		setContentView(mView);
		preViewClick();
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	/**
	 * 设置电话号码
	 * 
	 */
	public void setPhoneNum(String phoneNum) {
		// Finds the number view lazily in mView, which exists from construction, so this works
		// before onCreate. It must be called before the call button is tapped, because that click
		// trims mPhoneNum.
		if (null == tvPhoneNum)
			tvPhoneNum = (TextView) mView.findViewById(R.id.tv_call_dialog_num);
		this.mPhoneNum = phoneNum;
		tvPhoneNum.setText(phoneNum);
	}
	public void setShopid(String mShopid) {
		this.shopid = mShopid;
	}
	public void setToken(String mToken) {
		this.token = mToken;
	}
	public void setUserId(String mUserId) {
		this.userid = mUserId;
	}

	private void preViewClick() {
		TextView tvCancle = (TextView) mView.findViewById(R.id.tv_dialog_cancel);
		TextView tvCall = (TextView) mView.findViewById(R.id.tv_dialog_call);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes and doCall runs before the number is checked, so the listener
				// fires even when the number is blank.
				dismiss();
				
				if (null != mListener) {
					mListener.doCall();
				}
				mPhoneNum = mPhoneNum.trim();
				// A blank number only closes the dialog; otherwise shop id, number and current
				// time go to App first.
				if (StringUtil.isEmpty(mPhoneNum)) {
				} else {
					App.shopidjilu = shopid;
					App.phonejilu = mPhoneNum;
					App.start = System.currentTimeMillis();
					
					// ACTION_CALL places the call at once and needs the app's call permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum));
					mContext.startActivity(intent);
				}
			}
		});
	}

	public OnCallDialogListener getmListener() {
		return mListener;
	}

	public void setmListener(OnCallDialogListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 设置点击拨打时候的监听事件
	 */
	public interface OnCallDialogListener {
		/**
		 * 拨号操作回调
		 */
		public void doCall();

	}
}
