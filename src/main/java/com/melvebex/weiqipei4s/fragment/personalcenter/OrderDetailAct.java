/*
 * Shows the details of one order. onCreate reads the order id, type and status from the launching
 * Intent, picks one of five layouts (four purchase states or refund), binds that layout's widgets,
 * and then getOrderInfo fetches the order and processData fills the views. Clicks are ignored
 * until the fetch stores mOrderInfo; after that they lead to payment, chat, refund,
 * confirm-receipt, delay or resend. The delay and resend requests end with result 100007 on
 * success. errorMsg is written inside doInBackground and read and cleared in onPostExecute, and
 * the single mLoadingDialog is shown by each request. onActivityResult passes 10001 or 100007 up
 * to the caller when a child screen returns the same code it was started with.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.OrderInfoBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.common.ShowOrderImageAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.fragment.chat.hx.ChatActivity;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.model.GoodsInterflowInfo;
import com.melvebex.weiqipei4s.model.OrderInfo;
import com.melvebex.weiqipei4s.utils.DensityUtil;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.view.OrderExDialog;
import com.melvebex.weiqipei4s.view.RoundCornerImageView;
import com.melvebex.weiqipei4s.view.ShowToastDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情界面
 */
public class OrderDetailAct extends BaseReceiverAct implements View.OnClickListener {

	// 订单id
	private String mOrderId;
	// 订单类型（1，购买，2退款）
	private int mOrderType;
	// 订单状态（1待支付,2待发货，3待收货，4已完成（待评论，已评论））
	private int mOrderStatus;
	// 上下文
	private Context mContext;
	// 商家头像显示框
	private RoundCornerImageView mRCIShopHeadImg;
	// 订单图片显示框
	private RoundCornerImageView mRCIOrderImg;
	// 商家姓名显示
	private TextView mTvShopName;
	// 商家电话显示
	private TextView mTvShopPhone;
	// 商家地址显示
	private TextView mTvShopAddress;
	// 工具栏返回按钮
	private LinearLayout mLlBack;
	// 物流信息显示区域
	private LinearLayout mLlWuliu;
	// 联系商家按钮
	private Button mBtnChat;
	// 立即付款按钮
	private Button mBtnConfirm;
	// 延期收货按钮
	private Button mBtnReceiveDelay;
	// 申请退款按钮
	private Button mBtnReceiveRefund;
	// 确认收货按钮
	private Button mBtnReceiveConfirm;
	// 待发货申请退款按钮
	private Button mBtnSendRefund;
	// 待返货重新发货按钮
	private Button mBtnRefundConfirm;
	// 商品总价格显示框
	private TextView mTvMoney;
	// 代金券显示框
	private TextView mTvCoupon;
	// 真实支付金额现实框
	private TextView mTvPay;
	// 评分显示读条
	private RatingBar mRbPingfen;
	// imageLoader对象
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	// 图片显示的参数设置
	private DisplayImageOptions options;
	// 获取订单详情实体类
	private OrderInfo mOrderInfo;
	// 加载中对话框
	private Dialog mLoadingDialog;
	// 错误提示信息字符串
	private String errorMsg;
	// 延期收货的订单id
	private String mDelOrderId;
	// 返货订单id
	private String mFanhuoId;
	// 返货快递公司名称
	private String mExName;
	// 返货物流单号
	private String mExNum;
	
	/**
	 * Order matters here: options must exist before any image load, each layout-specific binder
	 * runs right after its setContentView, init runs after that because findViewById only searches
	 * the current layout, and the loading dialog is created only once a layout has been chosen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 接收跳转的Intent
		Intent dataIt = this.getIntent();
		mContext=this;
		// Uses the default avatar while loading, for an empty URI and on failure, and caches in
		// memory and on disk. resetViewBeforeLoading clears the view first, and a fade duration of
		// 0 shows the bitmap at once.
		options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_user_avatar)     //    \u52A0\u8F7D\u56FE\u7247\u65F6\u7684\u56FE\u7247
        .showImageForEmptyUri(R.drawable.default_user_avatar)  //    \u6CA1\u6709\u56FE\u7247\u8D44\u6E90\u65F6\u7684\u9ED8\u8BA4\u56FE\u7247
        .showImageOnFail(R.drawable.default_user_avatar)       //    \u52A0\u8F7D\u5931\u8D25\u65F6\u7684\u56FE\u7247
        .cacheInMemory(true)                    //    \u8BBE\u7F6E\u4E0B\u8F7D\u7684\u56FE\u7247\u662F\u5426\u7F13\u5B58\u5728\u5185\u5B58\u4E2D
        .cacheOnDisk(true)                    //    \u8BBE\u7F6E\u4E0B\u8F7D\u7684\u56FE\u7247\u662F\u5426\u7F13\u5B58\u5728SD\u5361\u4E2D
        .considerExifParams(true)                           //     \u662F\u5426\u8003\u8651JPEG\u56FE\u50CF\u7684EXIF\u53C2\u6570\uFF08\u65CB\u8F6C\uFF0C\u7FFB\u8F6C\uFF09
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)   //    \u8BBE\u7F6E\u56FE\u7247\u4EE5\u5982\u4F55\u7684\u7F16\u7801\u65B9\u5F0F\u663E\u793A
        .bitmapConfig(Bitmap.Config.ARGB_8888)              //    \u8BBE\u7F6E\u56FE\u7247\u7684\u89E3\u7801\u7C7B\u578B
        .resetViewBeforeLoading(true)                       //    \u8BBE\u7F6E\u56FE\u7247\u5728\u52A0\u8F7D\u524D\u662F\u5426\u91CD\u7F6E\u3001\u590D\u4F4D
        .displayer(new FadeInBitmapDisplayer(0))            //    \u662F\u5426\u56FE\u7247\u52A0\u8F7D\u597D\u540E\u6E10\u5165\u7684\u52A8\u753B\u65F6\u95F4
        .build();
		// 加载订单信息
		if (dataIt != null) {
			// 获取传递过来的订单参数
			mOrderId = dataIt.getStringExtra("orderid");
			// The -1 defaults mark a missing extra, and the check below rejects any value of -1 or
			// less along with an empty order id.
			mOrderType = dataIt.getIntExtra("type", -1);
			mOrderStatus = dataIt.getIntExtra("status", -1);
		}
		// 根据订单类型及订单状态填充布局
		boolean getInit = false;
		// 加载订单信息
		if(StringUtil.isEmpty(mOrderId)||mOrderType<=-1||mOrderStatus<=-1){
			Toast.makeText(mContext, "订单信息错误！", Toast.LENGTH_LONG).show();
			finish();
		}else{
			// Type 1 only accepts status 1 to 4; any other status leaves getInit false, so the
			// screen toasts and finishes. The awaiting-payment layout skips iniMoneyLayout, so
			// mTvCoupon and mTvPay stay null there and processData leaves those rows alone.
			if(mOrderType==1){
				if(mOrderStatus==1){
					getInit = true;
					setContentView(R.layout.personalcenter_order_bepay_layout);
					// 初始化待付款页面上的按钮
					initBePayLayoutBtn();
				}else if(mOrderStatus==2){
					getInit = true;
					setContentView(R.layout.personalcenter_order_besend_layout);
					// 初始化待发货页面上的按钮
					initBeSendLayoutBtn();
					iniMoneyLayout();
				}else if(mOrderStatus==3){
					getInit = true;
					setContentView(R.layout.personalcenter_order_bereceive_layout);
					// 初始化待收货页面上的按钮
					initBeReceiveLayoutBtn();
					iniMoneyLayout();
				}else if(mOrderStatus==4){
					getInit = true;
					setContentView(R.layout.personalcenter_order_completed_layout);
					// 初始化已完成布局
					initCompletedLayout();
					iniMoneyLayout();
				}
			}
			// For type 2 the status does not change the layout; it only decides in
			// initRefundLayoutBtn whether the resend button is shown, e.g. type 2 with status 3
			// gets the refund layout with that button hidden.
			if(mOrderType==2){
				getInit = true;
				setContentView(R.layout.personalcenter_order_refund_layout);
				// 初始化退款布局按钮
				initRefundLayoutBtn();
				iniMoneyLayout();
			}
		}
		
		// 判断交易信息是否成功获取
		if(getInit){
			// 初始化页面各个控件组件
			init();
		}else{
			Toast.makeText(mContext, "订单信息错误！", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Created only after a valid layout was chosen; getOrderInfo, delay and fanhuo all show
		// and dismiss this one instance.
		mLoadingDialog = App.createLoadingDialog(this, "加载中...");
		// 获取订单信息详情
		getOrderInfo();
	}
	
	/**
     * 初始化页面各个控件组件
     */
	private void init() {
		// Binds the views that every one of the five layouts is expected to contain, so these ids
		// must exist in each layout.
		mLlBack = (LinearLayout) findViewById(R.id.ll_back);
		mRCIShopHeadImg = (RoundCornerImageView) findViewById(R.id.rciv_shop_img);
		mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
		mTvShopPhone = (TextView) findViewById(R.id.tv_phone);
		mTvShopAddress = (TextView) findViewById(R.id.tv_address);
		mBtnChat = (Button) findViewById(R.id.btn_order_contact_merchant);
		mRCIOrderImg = (RoundCornerImageView) findViewById(R.id.rciv_order_img);
		mLlWuliu = (LinearLayout) findViewById(R.id.ll_wuliu);
		mTvMoney = (TextView) findViewById(R.id.tv_detail_money);
		// 设置返回监听事件
		mLlBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The chat button goes to this activity's onClick, which dispatches on the view id.
		mBtnChat.setOnClickListener(this);
	}

	/**
	 * 控制订单金额布局显示的控件
	 */
	private void iniMoneyLayout(){
		// Only layouts that call this bind the coupon and payment views; processData checks both
		// for null before touching them.
		mTvCoupon = (TextView) findViewById(R.id.tv_detail_coupon);
		mTvPay = (TextView) findViewById(R.id.tv_detail_pay);
	}

	/**
	 * 待付款的按钮
	 */
	private void initBePayLayoutBtn() {
		// 立即付款按钮
		mBtnConfirm = (Button) findViewById(R.id.button_order_confirm);
		// Its id button_order_confirm differs from btn_order_confirm in the awaiting-receipt
		// layout, which is how onClick tells "pay now" apart from "confirm receipt".
		mBtnConfirm.setOnClickListener(this);
	}
	
	/**
	 * 待收货布局中的按钮
	 */
	private void initBeReceiveLayoutBtn() {
		// 延期收货按钮
		mBtnReceiveDelay = (Button) findViewById(R.id.btn_order_delay);
		// 申请退款按钮
		mBtnReceiveRefund = (Button) findViewById(R.id.btn_order_refund);
		// 确认收货按钮
		mBtnReceiveConfirm = (Button) findViewById(R.id.btn_order_confirm);
		
		// All three share onClick. btn_order_refund is the same id used in the awaiting-shipment
		// layout, so both refund buttons reach the same case.
		mBtnReceiveDelay.setOnClickListener(this);
		mBtnReceiveRefund.setOnClickListener(this);
		mBtnReceiveConfirm.setOnClickListener(this);
	}

	/**
	 * 待发货布局中的按钮
	 */
	private void initBeSendLayoutBtn() {
		// 待发货申请退款按钮
		mBtnSendRefund = (Button) findViewById(R.id.btn_order_refund);
		mBtnSendRefund.setOnClickListener(this);
	}
	
	/**
	 * 已完成布局中的评分控件
	 */
	private void initCompletedLayout() {
		// Only the completed layout binds the rating bar; elsewhere it stays null and processData
		// skips the rating.
		mRbPingfen = (RatingBar) findViewById(R.id.room_ratingbar);
	}

	/**
	 * 退款布局的按钮
	 */
	private void initRefundLayoutBtn() {
		// 重新发货按钮
		mBtnRefundConfirm = (Button) findViewById(R.id.btn_order_fh);
		mBtnRefundConfirm.setOnClickListener(this);
		// The button keeps its listener but is hidden unless the status is 2, so only status-2
		// refund orders can trigger the resend dialog.
		if(mOrderStatus!=2){
			mBtnRefundConfirm.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Until getOrderInfo stores a result, every click, including one made after a failed
		// fetch, is ignored.
		if(mOrderInfo!=null){
			switch (v.getId()) {
			case R.id.button_order_confirm:// 立即付款
				// 跳转到付款地址界面
				Intent gotoPayAddress = new Intent(mContext, OrderPayAddrAct.class);
				gotoPayAddress.putExtra("orderids", mOrderInfo.getOrderid());
				// getMoney must hold a numeric string such as "25.5"; parseDouble throws on
				// anything else, and the total is sent as a double.
				gotoPayAddress.putExtra("totalPrice", Double.parseDouble(mOrderInfo.getMoney()));
				// Request code 10001 matches the result code that onActivityResult passes upward.
				startActivityForResult(gotoPayAddress, 10001);
				break;
			case R.id.btn_order_contact_merchant:// 联系商家
				Intent intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("chatType", 1);
				// 设置环信Id
				ContactsInfo shop = mOrderInfo.getShop();
				// break leaves the switch without opening the chat when the order has no shop.
				if(shop==null){
					Toast.makeText(mContext, "商家信息获取失败！", Toast.LENGTH_LONG).show();
					break;
				}
				intent.putExtra("userId", shop.getIm());
				intent.putExtra("userName", shop.getStore());
				// The single phone field takes priority; otherwise the first entry of the phone
				// array is used, and if both are empty no userPhone extra is sent. processData
				// applies the same choice to the phone text view.
				if(StringUtil.isEmpty(shop.getOneTel())){
					if(shop.getTel()!=null&&shop.getTel().length>0){
						intent.putExtra("userPhone", shop.getTel()[0]);
					}
				}else{
					intent.putExtra("userPhone", shop.getOneTel());
				}
				// 10001 is sent both as an extra and as the request code, so a chat screen
				// returning 10001 also closes this screen with 10001.
				intent.putExtra("requestcode", 10001);
				startActivityForResult(intent, 10001);
				break;
			case R.id.btn_order_delay:// 延期收货
				// A yanchi_status of 1 blocks a second delay; return skips building the dialog.
				if(mOrderInfo.getYanchi_status()==1){
					Toast.makeText(mContext, "只能延期收货一次！", Toast.LENGTH_LONG).show();
					return;
				}
				// Confirming the dialog calls delay with the order fetched by getOrderInfo.
				ShowToastDialog std = new ShowToastDialog(mContext, R.style.Dialog_Fullscreen) {
					@Override
					protected void doConfirmOpration(Object intentObj) {
						delay(mOrderInfo);
					}
				};
				std.setToastStr("确定延期收货？");
				std.setCanceledOnTouchOutside(true);
				// Falls back to 0 when getApp() or its cache is null, and the value is handed to
				// the dialog for display.
				int shouhuo_date = 0;
				if(getApp()!=null&&getApp().getAppCache()!=null){
					shouhuo_date = getAppCache().getShouhuo_date();
				}
				std.setShouhuo_data(shouhuo_date);
				std.setTvYQStr(true);
				std.show();
				break;
			case R.id.btn_order_refund:// 申请退款
				Intent gotoDetail = new Intent(mContext, OrderRefundAct.class);
				gotoDetail.putExtra("orderid", mOrderInfo.getOrderid());
				// As with 10001, a child that returns 100007 makes onActivityResult finish this
				// screen with 100007.
				gotoDetail.putExtra("requestCode", 100007);
				startActivityForResult(gotoDetail, 100007);
				break;
			case R.id.btn_order_confirm:// 确认收货
				Intent gotoConfirmReceive = new Intent(mContext, OrderReceiveAct.class);
				gotoConfirmReceive.putExtra("orderid", mOrderInfo.getOrderid());
				gotoConfirmReceive.putExtra("requestCode", 100007);
				// The whole fetched order goes along with the id, so the receipt screen does not
				// need to fetch it again.
				gotoConfirmReceive.putExtra("order", mOrderInfo);
				startActivityForResult(gotoConfirmReceive, 100007);
				break;
			case R.id.btn_order_fh://重新发货
				// The callback copies the dialog's courier name and number into fields because
				// fanhuo's background task reads them from there.
				OrderExDialog oed = new OrderExDialog(mContext, R.style.Dialog_Fullscreen) {
					@Override
					protected void doConfirmOpration(Object intentObj, String exName, String exNum) {
						// The cast holds because setmIntentObj below passes mOrderInfo as the
						// dialog's object.
						OrderInfo delInfo = (OrderInfo)intentObj; 
						mFanhuoId = delInfo.getOrderid();
						mExName = exName;
						mExNum = exNum;
						// 验证成功，执行确认返货操作
						fanhuo();
					}
				};
				oed.setmIntentObj(mOrderInfo);
				oed.setCanceledOnTouchOutside(true);
				oed.show();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a matching pair counts: a child started with 10001 that returns 10001 makes this
		// screen set 10001 and finish. Any other result code, such as RESULT_OK, leaves the screen
		// open.
		if(10001==resultCode&&requestCode==resultCode){// 如果当前任务已完成，设置结果码为10001，以通知上一层刷新
			setResult(10001);
			finish();
		}
		if(requestCode==resultCode&&resultCode==100007){// 如果当前任务已退款，设置结果码为100007，以通知上一层刷新
			setResult(100007);
			finish();
		}
	}
	

	/**
	 * 获取订单信息详情
	 */
	private void getOrderInfo() {
		// 显示加载中dialog
		mLoadingDialog.show();
		// The network call runs in doInBackground and its result is handled in onPostExecute; null
		// is the only failure signal.
		new EasyLocalTask<Void, OrderInfo>() {
			
			@Override
			protected OrderInfo doInBackground(Void... params) {
				OrderInfo info = null;
				try {
					info = OrderInfoBiz.show(mOrderId);
				} catch (BizFailure e) {
					e.printStackTrace();
					// 获取失败回调函数返回的提示信息
					errorMsg = e.getCode();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return info;
			}
			
			@Override
			protected void onPostExecute(OrderInfo result) {
				super.onPostExecute(result);
				// The dialog is dismissed here only on failure; on success processData or an image
				// callback closes it.
				if(result==null){
					mLoadingDialog.dismiss();
					if(errorMsg!=null){
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					}else{
						// 获取订单信息失败，提示
						Toast.makeText(mContext, "获取订单信息失败！", Toast.LENGTH_LONG).show();
					}
				}else{
					mOrderInfo = result;
					// Overwrites the id in the response with the one from the Intent, so later
					// clicks and dialogs always use the id this screen was opened with.
					mOrderInfo.setOrderid(mOrderId);
					processData();
				}
			}
		}.execute();
	}
	
	/**
	 * 获取到信息后的数据填充处理方法
	 */
	private void processData(){
		// 处理商家信息
		ContactsInfo shop = mOrderInfo.getShop();
		// With no shop, the head image, name, phone and address are left as the layout defines
		// them.
		if(shop!=null){
			// 设置商家头像
			if(!StringUtil.isEmpty(shop.getHeadpic())){
				// The stored head-picture value is appended to a fixed host prefix, so it must be
				// a path relative to that host.
				mImageLoader.displayImage("http://www.shop-images.example"+shop.getHeadpic(), mRCIShopHeadImg, options, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// After a successful fetch the loading dialog stays open until an image
						// callback closes it; whichever image finishes first closes it. With no image
						// to load, processData closes it.
						if(mLoadingDialog.isShowing()){
							mLoadingDialog.dismiss();
						}
						Toast.makeText(mContext, "商家头像加载失败!", Toast.LENGTH_LONG).show();
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if(mLoadingDialog.isShowing()){
							mLoadingDialog.dismiss();
						}
						// The enlarge-on-click listener is attached only after a successful load,
						// so a failed image is never clickable.
						mRCIShopHeadImg.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								// The tag is the order set in processData, which runs before any
								// click can happen.
								OrderInfo bitmapOrder = (OrderInfo) v.getTag();
								Bitmap bmp = ((BitmapDrawable)((RoundCornerImageView)v).getDrawable()).getBitmap();
								Intent intent = new Intent(mContext, ShowOrderImageAct.class);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								// Sends the displayed bitmap as PNG bytes (PNG ignores the quality
								// of 100), together with the relative picture path or "".
								bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
								byte[] bitmapByte = baos.toByteArray();
								intent.putExtra("bitmap", bitmapByte);
								if(bitmapOrder.getShop()!=null&&!StringUtil.isEmpty(bitmapOrder.getShop().getHeadpic())){
									intent.putExtra("picurl", bitmapOrder.getShop().getHeadpic());
								}else{
									intent.putExtra("picurl", "");
								}
								startActivity(intent);
							}
						});
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
			// 设置商家姓名
			mTvShopName.setText(shop.getStore());
			// 设置商家电话
			if(StringUtil.isEmpty(shop.getOneTel())){
				if(shop.getTel()!=null&&shop.getTel().length>0){
					mTvShopPhone.setText(shop.getTel()[0]);
				}
			}else{
				mTvShopPhone.setText(shop.getOneTel());
			}
			// 设置商家地址
			mTvShopAddress.setText(shop.getAddress());
		}
		// 判断当前订单的支付方式
		int paytype = mOrderInfo.getPaytype();
		// 设置订单金额
		if(mOrderInfo.getMoney().indexOf(".")>-1){
			mTvMoney.setText("金额：¥ "+mOrderInfo.getMoney());
		}else{
			mTvMoney.setText("金额：¥ "+mOrderInfo.getMoney()+".00");
		}
		
		// 设置订单代金券
		if(mTvCoupon!=null&&mTvPay!=null){
			if(mOrderInfo.getCoupon().indexOf(".")>-1){
				mTvCoupon.setText("代金券：¥ "+mOrderInfo.getCoupon());
			}else{
				mTvCoupon.setText("代金券：¥ "+mOrderInfo.getCoupon()+".00");
			}
			// 设置订单支付金额
			if(mOrderInfo.getPayprice().indexOf(".")>-1){
				mTvPay.setText("支付金额：¥ "+mOrderInfo.getPayprice());
			}else{
				mTvPay.setText("支付金额：¥ "+mOrderInfo.getPayprice()+".00");
			}
			// 判断支付方式处理代金券和支付金额是否显示
			if(paytype==4){// 货到付款
				mTvCoupon.setVisibility(View.GONE);
				mTvPay.setVisibility(View.GONE);
			}
		}
		// 将订单实体类设置为头像控件的setTag方法参数
		mRCIShopHeadImg.setTag(mOrderInfo);
		
		// 设置评分显示
		if(mRbPingfen!=null){
			// The grade is halved before display, e.g. a grade of 7 becomes 3.5 on the bar.
			float rating = mOrderInfo.getGrade();
			rating = rating/2;
			mRbPingfen.setRating(rating);
		}
		// 如果订单图片不为null，显示订单图片
		if(!StringUtil.isEmpty(mOrderInfo.getImg())){
			// 设置订单图片
			mRCIOrderImg.setTag(mOrderInfo);
			mImageLoader.displayImage("http://www.shop-images.example"+mOrderInfo.getImg(), mRCIOrderImg, options, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if(mLoadingDialog.isShowing()){
						mLoadingDialog.dismiss();
					}
					Toast.makeText(mContext, "订单图片加载失败!", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if(mLoadingDialog.isShowing()){
						mLoadingDialog.dismiss();
					}
					mRCIOrderImg.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Bitmap bmp = ((BitmapDrawable)((RoundCornerImageView)v).getDrawable()).getBitmap();
							Intent intent = new Intent(mContext, ShowOrderImageAct.class);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
							byte[] bitmapByte = baos.toByteArray();
							intent.putExtra("bitmap", bitmapByte);
							if(!StringUtil.isEmpty(mOrderInfo.getImg())){
								intent.putExtra("picurl", mOrderInfo.getImg());
							}else{
								intent.putExtra("picurl", "");
							}
							startActivity(intent);
						}
					});
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
		}
		// No image callback will close the loading dialog when neither picture is loaded.
		if((shop==null||StringUtil.isEmpty(shop.getHeadpic()))&&StringUtil.isEmpty(mOrderInfo.getImg())){
			mLoadingDialog.dismiss();
		}
		
		// 设置物流信息
		List<GoodsInterflowInfo> showWuliuData = mOrderInfo.getWuliu();
		// A missing list becomes empty so that the header rows are still drawn.
		if(showWuliuData==null)showWuliuData=new ArrayList<GoodsInterflowInfo>();
		int size = showWuliuData.size();
		if(size>2){
			if(mOrderType==2){
				// Moving the second-last entry to the head leaves size()-1 on the original last
				// entry. Rows prepended later go above these, giving 支付方式, 订单编号, 物流,
				// 物流单号, 物流订单编号, 快递方式, then the rest.
				GoodsInterflowInfo kuaidifangshi = showWuliuData.get(showWuliuData.size()-2);
				// Trace: [A, B, 快递方式X, 物流订单编号Y] first becomes [X, A, B, Y], and the second check
				// then makes it [Y, X, A, B]. Each move happens only if that title matches.
				if(kuaidifangshi.getTitle().indexOf("快递方式")>=0){
					showWuliuData.add(0, showWuliuData.remove(showWuliuData.size()-2));
				}
				GoodsInterflowInfo wuliudingdanbianhao = showWuliuData.get(showWuliuData.size()-1);
				if(wuliudingdanbianhao.getTitle().indexOf("物流订单编号")>=0){
					showWuliuData.add(0, showWuliuData.remove(showWuliuData.size()-1));
				}
			}
		}
		// 默认在最上面添加订单号
		GoodsInterflowInfo orderidExNum = new GoodsInterflowInfo();
		orderidExNum.setTitle("物流单号");
		orderidExNum.setCreatetime(mOrderInfo.getExpress_num()==null?"":mOrderInfo.getExpress_num());
		showWuliuData.add(0, orderidExNum);
		GoodsInterflowInfo orderidEx = new GoodsInterflowInfo();
		orderidEx.setTitle("物流");
		orderidEx.setCreatetime(mOrderInfo.getExpress()==null?"":mOrderInfo.getExpress());
		showWuliuData.add(0, orderidEx);
		GoodsInterflowInfo orderid = new GoodsInterflowInfo();
		orderid.setTitle("订单编号");
		// The order number row shows the id from the Intent, the same one forced onto mOrderInfo
		// after the fetch.
		orderid.setCreatetime(mOrderId);
		showWuliuData.add(0, orderid);
		// 如果是待付款，不显示订单支付方式item
		if(mOrderType==1&&mOrderStatus==1){
		}else{
			// The payment row is left out only for a purchase awaiting payment. A paytype outside
			// 1 to 4 shows an empty value.
			GoodsInterflowInfo orderPaytype = new GoodsInterflowInfo();
			orderPaytype.setTitle("支付方式");
			if(paytype==1){
				orderPaytype.setCreatetime("支付宝支付");
			}else if(paytype==2){
				orderPaytype.setCreatetime("微信支付");
			}else if(paytype==3){
				orderPaytype.setCreatetime("快捷支付");
			}else if (paytype==4) {
				orderPaytype.setCreatetime("货到付款");
			}else{
				orderPaytype.setCreatetime("");
			}
			showWuliuData.add(0, orderPaytype);
		}
		// Clears the container first so that the built rows replace whatever it already held
		// instead of being appended to it.
		mLlWuliu.removeAllViews();
		// Every row is drawn; the last one gets a bottom margin too.
		for(int i=0;i<showWuliuData.size();i++){
			GoodsInterflowInfo exInfo = showWuliuData.get(i);
			View view = View.inflate(mContext, R.layout.personalcenter_order_wuliu_item_layout, null);
			LinearLayout.LayoutParams marginLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if(i==showWuliuData.size()-1){
				marginLP.setMargins(0, DensityUtil.px2dip(mContext, 30), 0, DensityUtil.px2dip(mContext, 30));
			}else{
				marginLP.setMargins(0, DensityUtil.px2dip(mContext, 30), 0, 0);
			}
			view.setLayoutParams(marginLP);
			TextView tvTel1 = (TextView) view.findViewById(R.id.wuliu_title);
			TextView tvTel2 = (TextView) view.findViewById(R.id.wuliu_createtime);
			// A full-width colon is appended to each title; the value goes in the second text
			// view.
			tvTel1.setText(exInfo.getTitle()+"：");
			tvTel2.setText(exInfo.getCreatetime());
			mLlWuliu.addView(view);
		}
	}
	
	
	// 执行延期收货操作
	private void delay(OrderInfo orderInfo) {
		// 显示加载中dialog
		mLoadingDialog.show();
		// Copied into a field because the background task reads the id from it.
		mDelOrderId = orderInfo.getOrderid();
		new EasyLocalTask<Void, Boolean>() {
			
			@Override
			protected Boolean doInBackground(Void... params) {
				// Only null means failure: any non-null Boolean, including false, is treated as
				// success in onPostExecute.
				Boolean b = null;
				try {
					b = OrderInfoBiz.delay(mDelOrderId);
				} catch (BizFailure e) {
					// 获取失败回调函数返回的提示信息
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return b;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Unlike getOrderInfo, the dialog is dismissed on both outcomes.
				mLoadingDialog.dismiss();
				// 处理延期结果
				if(result==null){
					// A non-BizFailure error leaves errorMsg null, so the only visible sign of
					// failure is the dialog closing.
					if(errorMsg!=null){
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					}
				}else{
					Toast.makeText(mContext, "延时成功！", Toast.LENGTH_LONG).show();
					// Returns the same 100007 code a refund child produces, so the caller
					// refreshes either way.
					setResult(100007);
					finish();
				}
			}
		}.execute();
	}
	
	// 执行退款重新发货操作
	private void fanhuo() {
		// 显示加载中dialog
		mLoadingDialog.show();
		// Reads mFanhuoId, mExName and mExNum, which the resend dialog's callback sets just before
		// calling this method; the null-means-failure rule from delay applies here too.
		new EasyLocalTask<Void, Boolean>() {
					
			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean b = null;
				try {
					b = OrderInfoBiz.fanhuo(mFanhuoId, mExName, mExNum);
				} catch (BizFailure e) {
					// 获取失败回调函数返回的提示信息
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return b;
			}
					
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				// 处理返货结果
				if(result==null){
					if(errorMsg!=null){
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					}
				}else{
					Toast.makeText(mContext, "返货确认成功！", Toast.LENGTH_LONG).show();
					setResult(100007);
					finish();
				}
			}
		}.execute();
	}

	/**
	 * Only delegates to BaseReceiverAct; this screen adds no handling of its own for received
	 * intents.
	 */
	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}
}
