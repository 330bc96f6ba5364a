/*
 * Abstract dialog that asks for a logistics company name and a tracking number. The layout is
 * inflated in the constructor, and the two fields are bound in onCreate. Cancel only dismisses.
 * Confirm checks that both trimmed values are non-empty, shows a toast and stays open if either is
 * empty, and otherwise dismisses. It then passes the values, with the object from setmIntentObj,
 * to the subclass's doConfirmOpration.
 */
package com.melvebex.weiqipei4s.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.utils.StringUtil;

/**
 * 自定义对话框
 */
@SuppressLint("InflateParams")
public abstract class OrderExDialog extends Dialog {

	private Context mContext;
	private View mView;
	private EditText mExName;
	private EditText mExNum;
	/**
	 * Caller's payload, handed back unchanged to doConfirmOpration; null if setmIntentObj was
	 * never called.
	 */
	private Object mIntentObj;
	
	public OrderExDialog(Context context) {
		super(context);
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.order_ex_dialog_layout, null);
	}
	
	public OrderExDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.order_ex_dialog_layout, null);
	}

	protected OrderExDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.order_ex_dialog_layout, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		if(null != mView){
			mExName = (EditText) mView.findViewById(R.id.et_ex_name);
			mExNum = (EditText) mView.findViewById(R.id.et_ex_num);
		}
		// The edit fields are bound first because the confirm listener installed here reads them.
		preViewClick();
	}

	public View findViewById(int id) {
		return super.findViewById(id);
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
				String exName = mExName.getText().toString().trim();
				String exNum = mExNum.getText().toString().trim();
				// The name is checked before the number, so only one toast shows per tap.
				if(StringUtil.isEmpty(exName)){
					Toast.makeText(mContext, "请填写物流名称！", Toast.LENGTH_LONG).show();
					return;
				}
				if(StringUtil.isEmpty(exNum)){
					Toast.makeText(mContext, "请填写物流单号！", Toast.LENGTH_LONG).show();
					return;
				}
				// The dialog is dismissed before the callback runs, so subclass code sees it
				// already closing.
				dismiss();
				doConfirmOpration(mIntentObj,exName,exNum);
			}
		});

	}

	/**
	 * Receives the trimmed name and number, both already checked as non-empty.
	 */
	protected abstract void doConfirmOpration(Object intentObj, String exName,String exNum);

	public void setmIntentObj(Object mIntentObj) {
		this.mIntentObj = mIntentObj;
	}

}
