/*
 * Shows a confirm-receipt screen for the order passed in the launching Intent, fills in the shop's
 * avatar, name and phone, and lets the user rate before confirming. The rating listener writes
 * mCheckGrad and mGrad. The confirm button reads mCheckGrad to block unrated submissions, and
 * confirmOrder sends mGrad with mOrderId on a background EasyLocalTask. orderErrMsg is written by
 * that background step and read in onPostExecute on the UI thread. On success the screen
 * broadcasts "updateuserinfo", returns mRequestCode through setResult and finishes.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.OrderInfoBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.model.OrderInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.view.RoundCornerImageView;
import com.umeng.socialize.utils.Log;

public class OrderReceiveAct extends BaseReceiverAct {

	private Button				mBtnConfirmReceive;
	private LinearLayout	mLlBack;						// 返回

	private String				mOrderId;						// 订单Id
	/**
	 * Passed to setResult on success; it is -1 when the Intent carries no "requestCode".
	 */
	private int						mRequestCode;
	private OrderInfo			mOrderInfo;					// 订单信息
	private ContactsInfo shop;
	/**
	 * Set from a BizFailure's code in the background call, then shown and cleared in
	 * onPostExecute.
	 */
	private String				orderErrMsg;

	private TextView tv_order_id,
														mTvShopName,
														mTvShopPhone;					// 商家电话

	private RoundCornerImageView mRCIShopHeadImg;

	private ImageLoader					mImageLoader	= ImageLoader.getInstance();
	private DisplayImageOptions	options;

	private Dialog							mLoadingDialog;							// 进度条
	private Context							mContext;
	private RatingBar						mRbPingfen;
	/**
	 * Rating on a 0–10 scale, which is stars times two capped at 10; 0 means nothing has been
	 * rated yet, and the confirm button then refuses.
	 */
	private float								mCheckGrad;
	/**
	 * Text form of mCheckGrad sent to the server; init starts it at "0".
	 */
	private String							mGrad;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_order_bereceive_confirm_layout);
		mContext = this;
		// The default avatar is shown while loading, for an empty URI and on failure; images are
		// cached in memory and on disk, and the fade-in lasts 0 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_user_avatar)
				.showImageForEmptyUri(R.drawable.default_user_avatar)
				.showImageOnFail(R.drawable.default_user_avatar).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();

		Intent dataIt = getIntent();
		if (dataIt != null) {
			mOrderId = dataIt.getStringExtra("orderid");
			mRequestCode = dataIt.getIntExtra("requestCode", -1);
			mOrderInfo = dataIt.getParcelableExtra("order");
		}
		mLoadingDialog = App.createLoadingDialog(mContext, "加载中...");
		// init binds every view used below and writes mOrderId into the order-number label, so the
		// Intent extras must be read before it runs.
		init();
		if (mOrderInfo == null) {
			Toast.makeText(mContext, "获取数据出错！", Toast.LENGTH_LONG).show();
			// With no order data the confirm button stops responding; its click handler also
			// ignores clicks while mOrderInfo is null.
			mBtnConfirmReceive.setClickable(false);
		} else {
			shop = mOrderInfo.getShop();
			if (shop != null) {
				// 设置店铺头像
				if (!StringUtil.isEmpty(shop.getHeadpic()))
					mImageLoader.displayImage("http://www.photo-host.example"
							+ shop.getHeadpic(), mRCIShopHeadImg, options);
				mTvShopName.setText(shop.getStore());
				// 设置店铺电话
				if (StringUtil.isEmpty(shop.getOneTel())
						|| "null".equals(shop.getOneTel())) {
					if (!(shop.getTel() == null || shop.getTel().length <= 0)) {
						String tel = shop.getTel()[0];
						if (!(StringUtil.isEmpty(tel) || tel.equals("null"))) {
							mTvShopPhone.setText(shop.getTel()[0]);
						}
					}
				} else {
					mTvShopPhone.setText(shop.getOneTel());
				}
			} else {
				// 设置店铺头像
				if (!StringUtil.isEmpty(mOrderInfo.getImg()))
					mImageLoader.displayImage("http://www.photo-host.example"
							+ mOrderInfo.getImg(), mRCIShopHeadImg, options);
				// With no shop object, the order's own img, store and tel fields fill the same
				// views.
				mTvShopName.setText(mOrderInfo.getStore());
				// 设置店铺电话
				if (!(StringUtil.isEmpty(mOrderInfo.getTel()) || mOrderInfo.getTel()
						.equals("null"))) {
					mTvShopPhone.setText(mOrderInfo.getTel());
				}
			}

		}
	}

	private void init() {
		mRCIShopHeadImg = (RoundCornerImageView) findViewById(R.id.rciv_shop_img); // 店铺头像
		mTvShopName = (TextView) findViewById(R.id.tv_shop_name); // 店铺名称
		mTvShopPhone = (TextView) findViewById(R.id.tv_phone); // 店铺电话
		mRbPingfen = (RatingBar) findViewById(R.id.room_ratingbar);
		tv_order_id = (TextView) findViewById(R.id.tv_order_id);

		mBtnConfirmReceive = (Button) findViewById(R.id.btn_confirm_receive); // 确认收货

		mLlBack = (LinearLayout) findViewById(R.id.ll_back);
		mLlBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderReceiveAct.this.finish();
			}
		});

		tv_order_id.setText("订单编号：" + mOrderId);

		mBtnConfirmReceive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOrderInfo != null) {
					// A zero grade means the bar was never moved, or was moved back to zero.
					if (mCheckGrad == 0) {
						Toast.makeText(mContext, "请评分！", Toast.LENGTH_LONG).show();
						return;
					} else {
						confirmOrder();
					}
				}
			}
		});

		final int max = mRbPingfen.getMax();
		Log.e("======= ratingbar =======", "the max is " + max);

		mGrad = "0";
		mRbPingfen
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
						// For example, 3.5 stars becomes 7.0 and mGrad becomes "7.0".
						float realGrad = rating * 2;
						// Caps the grade at 10 in case the bar allows more than five stars.
						if (realGrad > 10) {
							realGrad = 10;
						}
						mCheckGrad = realGrad;
						mGrad = String.valueOf(realGrad);
					}
				});
	}

	// 确认订单
	private void confirmOrder() {
		// The dialog is dismissed in onPostExecute on every outcome.
		mLoadingDialog.show();
		new EasyLocalTask<Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean flag = null;
				try {
					flag = OrderInfoBiz.setstatus(mOrderId, mGrad);
				} catch (BizFailure e) {
					// A BizFailure's code becomes the toast text; any other MelveBexException
					// leaves flag null and shows the generic failure message.
					orderErrMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				// A null result means the call threw; onPostExecute treats any non-null Boolean as
				// success.
				return flag;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				if (result == null) {
					if (orderErrMsg != null) {
						Toast.makeText(mContext, orderErrMsg, Toast.LENGTH_LONG).show();
						// Clearing it means a later failure without a BizFailure shows the generic
						// message instead of this stale code.
						orderErrMsg = null;
					} else {
						Toast.makeText(mContext, "确认收货失败！", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(mContext, "确认收货成功！", Toast.LENGTH_LONG).show();
					// 发送广播，更新数据
					Intent updateUserInfo = new Intent();
					// Goes to any receiver registered for the "updateuserinfo" action.
					updateUserInfo.setAction("updateuserinfo");
					mContext.sendBroadcast(updateUserInfo);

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
