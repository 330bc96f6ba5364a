/*
 * Shows a refund request screen for the order id passed in the Intent. init binds the views and
 * listeners, then getOrderInfo fetches the order on a background task. processData runs only after
 * a successful fetch and lists the logistics entries plus shop name, phone and address, then
 * formats the total, coupon and payable amounts. The refund button captures the trimmed reason
 * into mDescript, and refundOrder submits it with mOrderId in the background. orderErrMsg carries
 * a BizFailure code from either background call to its onPostExecute on the UI thread.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.OrderInfoBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.model.GoodsInterflowInfo;
import com.melvebex.weiqipei4s.model.OrderInfo;
import com.melvebex.weiqipei4s.utils.DensityUtil;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundAct extends BaseReceiverAct {

	private Button				mBtnConfirmRefund;
	private LinearLayout	mLlBack;						// 返回
	/**
	 * Rebuilt by processData with one inflated row per logistics entry, followed by three shop
	 * rows.
	 */
	private LinearLayout	mLlWuliu;						// 物流信息

	private EditText			mEtRefundReason;				// 退款理由
	private TextView 			mTvMoney,mTvCoupon,mTvPay;
	private String				mOrderId;						// 订单Id
	/**
	 * Captured on the button click and read by refundOrder's background step.
	 */
	private String				mDescript;					// 退货理由
	private int						mRequestCode;	
	private OrderInfo			mOrderInfo;					// 商品信息
	/**
	 * Holds a BizFailure code from either background call; when set, it is shown instead of the
	 * generic failure text.
	 */
	private String				orderErrMsg;

	private Dialog							mLoadingDialog;								// 进度条
	private Context							mContext;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_order_refund_confirm_layout);

		mContext = this;

		Intent dataIt = getIntent();
		if (dataIt != null) {
			mOrderId = dataIt.getStringExtra("orderid");
			mRequestCode = dataIt.getIntExtra("requestCode", -1);
		}

		mLoadingDialog=App.createLoadingDialog(mContext, "加载中...");

		init();
		// The fetch starts only after init, because processData writes into views that init binds.
		getOrderInfo();
	}

	private void init() {
		mLlWuliu = (LinearLayout) findViewById(R.id.ll_wuliu); // 物流信息
		mTvMoney = (TextView) findViewById(R.id.tv_money); // 总价
		mTvCoupon = (TextView) findViewById(R.id.tv_juan); // 代金券
		mTvPay = (TextView) findViewById(R.id.tv_pay); // 应付
		
		mEtRefundReason = (EditText) findViewById(R.id.et_order_refund_msg); // 退款理由
		// 使输入的字符换行显示
		mEtRefundReason.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		// Multi-line input starts at the top of the box and wraps instead of scrolling sideways.
		mEtRefundReason.setGravity(Gravity.TOP);
		mEtRefundReason.setSingleLine(false);
		mEtRefundReason.setHorizontallyScrolling(false);

		mBtnConfirmRefund = (Button) findViewById(R.id.btn_confirm_refund); // 退货

		mLlBack = (LinearLayout) findViewById(R.id.ll_back);
		mLlBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderRefundAct.this.finish();
			}
		});

		mBtnConfirmRefund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes a reason of only spaces count as empty, so it is rejected.
				mDescript = mEtRefundReason.getText().toString().trim();
				if (StringUtil.isEmpty(mDescript)) {
					Toast.makeText(mContext, "请填写退款理由！", Toast.LENGTH_LONG).show();
					mEtRefundReason.requestFocus();
				} else {
					refundOrder();
				}
			}
		});
	}

	// 获取商品订单信息
	private void getOrderInfo() {
		mLoadingDialog.show();
		new EasyLocalTask<Void, OrderInfo>() {

			@Override
			protected OrderInfo doInBackground(Void... params) {
				OrderInfo orderInfo = null;
				try {
					// A null result without a BizFailure leads to the generic failure toast.
					orderInfo = OrderInfoBiz.show(mOrderId);
				} catch (BizFailure e) {
					orderErrMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return orderInfo;
			}

			@Override
			protected void onPostExecute(OrderInfo result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				if (result == null) {
					if (orderErrMsg != null) {
						Toast.makeText(mContext, orderErrMsg, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(mContext, "获取订单信息失败！", Toast.LENGTH_LONG).show();
					}
				} else {
					// Stored before processData, which reads every field from it.
					mOrderInfo = result;
					processData();
				}
			}

		}.execute();
	}

	private void processData() {
		ContactsInfo shop=mOrderInfo.getShop();
		// A null list is replaced with an empty one so the three shop rows are still added.
		List<GoodsInterflowInfo> showWuliuData=mOrderInfo.getWuliu();
		if(showWuliuData==null){
			showWuliuData=new ArrayList<GoodsInterflowInfo>();
		}
		// Shop details reuse the logistics row model: the title holds the label and createtime
		// holds the value shown beside it.
		GoodsInterflowInfo exInfo=new GoodsInterflowInfo();
		exInfo.setTitle("商家");
		exInfo.setCreatetime(shop.getStore());
		showWuliuData.add(exInfo);
		
		exInfo=new GoodsInterflowInfo();
		exInfo.setTitle("电话");
		// The phone is oneTel, else the first tel entry when the array is non-empty; otherwise the
		// row's value stays unset.
		if(StringUtil.isEmpty(shop.getOneTel())){
			if (!(shop.getTel()==null||shop.getTel().length <= 0)) {
				exInfo.setCreatetime(shop.getTel()[0]);
			}
		}else{
			exInfo.setCreatetime(shop.getOneTel());
		}
		showWuliuData.add(exInfo);
		
		exInfo=new GoodsInterflowInfo();
		exInfo.setTitle("地址");
		exInfo.setCreatetime(shop.getAddress());
		showWuliuData.add(exInfo);

		// 刷新物流信息
		mLlWuliu.removeAllViews();
		for(int i=0;i<showWuliuData.size();i++){
			exInfo=showWuliuData.get(i);
			View view = View
					.inflate(mContext, R.layout.personalcenter_order_wuliu_item_layout, null);
			LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The same 30 is converted through DensityUtil.px2dip for all four margins.
			LP.setMargins(DensityUtil.px2dip(mContext, 30), DensityUtil.px2dip(mContext, 30),
					DensityUtil.px2dip(mContext, 30), DensityUtil.px2dip(mContext, 30));
			view.setLayoutParams(LP);
	
			TextView tvTel1 = (TextView) view
					.findViewById(R.id.wuliu_title);
			TextView tvTel2 = (TextView) view
					.findViewById(R.id.wuliu_createtime);
	
			// The label is followed by a full-width colon.
			tvTel1.setText(exInfo.getTitle() + "：");
			tvTel2.setText(exInfo.getCreatetime());
	
			mLlWuliu.addView(view);
		}
		
		String money=mOrderInfo.getMoney();
		// Appends ".00" only when there is no decimal point, so "25" shows "¥25.00" while "25.5"
		// shows "¥25.5". The coupon and pay amounts below follow the same rule.
		if(money.indexOf(".")<0){
			money+=".00";
		}
		money="¥"+money;
		mTvMoney.setText(money);
		
		String coupon=mOrderInfo.getCoupon();
		if(coupon.indexOf(".")<0){
			coupon+=".00";
		}
		coupon="¥"+coupon;
		mTvCoupon.setText(coupon);
		
		String pay=mOrderInfo.getPayprice();
		if(pay.indexOf(".")<0){
			pay+=".00";
		}
		pay="¥"+pay;
		mTvPay.setText(pay);
		
	}

	// 申请退款
	private void refundOrder() {
		mLoadingDialog.show();
		new EasyLocalTask<Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean flag = null;
				try {
					// Sends the order id and the trimmed reason from the click handler.
					flag = OrderInfoBiz.refundment(mOrderId, mDescript);
				} catch (BizFailure e) {
					orderErrMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return flag;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				if (result == null) {
					if (orderErrMsg != null) {
						Toast.makeText(mContext, orderErrMsg, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(mContext, "申请退款失败！", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(mContext, "申请退款成功！", Toast.LENGTH_LONG).show();
					// The request code received in the Intent is returned as the result code.
					setResult(mRequestCode);
					finish();
				}
			};
		}.execute();
	}

	// =============接收通知====================
	@Override
	protected void onFeedback(Intent intent) {
		// Broadcast feedback is handled only by the base class.
		super.onFeedback(intent);
	}
}
