/*
 * Abstract confirm/cancel dialog showing a message, plus an optional hint line, extension note and
 * title. The layout is inflated in the constructor. Each setter finds and caches its TextView from
 * that layout on first use, so setters work before or after the dialog is shown. Cancel only
 * dismisses. Confirm dismisses and then passes the object from setmIntentObj to the subclass's
 * doConfirmOpration.
 */
package com.melvebex.weiqipei4s.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvebex.weiqipei4s.R;

/**
 * 自定义对话框
 */
@SuppressLint("InflateParams")
public abstract class ShowToastDialog extends Dialog {

	private Context mContext;
	private View mView;
	private String mToastStr;
	private TextView tvToastStr;
	private Object mIntentObj;
	private TextView tvYQStr;
	/**
	 * Days shown in the extension note; 0 means the 7-day default.
	 */
	private int shouhuo_data;
	private TextView tishi;
	private boolean showTitle;
	private TextView tv_toast_title;

	public ShowToastDialog(Context context) {
		super(context);
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.show_toast_dialog_layout, null);
	}

	public ShowToastDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.show_toast_dialog_layout, null);
	}

	protected ShowToastDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.show_toast_dialog_layout, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		preViewClick();
	}

	public View findViewById(int id) {
		return super.findViewById(id);
	}
	
	/**
	 * 设置提示文字
	 * @param toastStr
	 */
	public void setToastStr(String toastStr){
		// The lookup uses mView, not the dialog window, so it works even before onCreate has set
		// the content view.
		if(null == tvToastStr){
			tvToastStr = (TextView) mView.findViewById(R.id.tv_toast_str);;
		}
		this.mToastStr = toastStr;
		tvToastStr.setText(mToastStr);
	}
	/**
	 * 设置特殊提示文字
	 * @param tishistr
	 */
	public void setTishi(String tishistr){
		if(null == tishi){
			tishi = (TextView) mView.findViewById(R.id.tishi);;
		}
		tishi.setText(tishistr);
	}

	/**
	 * 延期文字设置
	 * @param yqBoolean
	 */
	public void setTvYQStr(boolean yqBoolean){
		if(null == tvYQStr){
			tvYQStr = (TextView) mView.findViewById(R.id.tv_yq_str);;
		}
		// Example: with shouhuo_data left at 0, it becomes 7 and the note says 7 days; after
		// setShouhuo_data(10) it says 10. setShouhuo_data must come before this call to change the
		// text.
		if(yqBoolean){
			if(shouhuo_data == 0)
				shouhuo_data = 7;
			String str = "注：可延期"+shouhuo_data+"天，且只能延期1次。";
			tvYQStr.setText(str);
			tvYQStr.setVisibility(View.VISIBLE);
		}else {
			tvYQStr.setVisibility(View.GONE);
		}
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
				// Dismissal happens before the callback, so the subclass runs with the dialog
				// already closing.
				dismiss();
				doConfirmOpration(mIntentObj);
			}
		});

	}

	protected abstract void doConfirmOpration(Object intentObj);

	public void setmIntentObj(Object mIntentObj) {
		this.mIntentObj = mIntentObj;
	}

	public void setShouhuo_data(int shouhuo_data) {
		this.shouhuo_data = shouhuo_data;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	/**
	 * Stores the flag and shows or hides the title view to match.
	 */
	public void setShowTitle(boolean showTitle) {
		if (null == tv_toast_title) {
			tv_toast_title = (TextView) mView.findViewById(R.id.tv_toast_title);
		}
		this.showTitle = showTitle;
		if (showTitle) {
			tv_toast_title.setVisibility(View.VISIBLE);
		}else {
			tv_toast_title.setVisibility(View.GONE);
		}
	}
}
