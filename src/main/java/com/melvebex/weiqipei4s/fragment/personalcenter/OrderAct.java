/*
 * Lists orders for one status tab or for all statuses, and lets the user select orders, see their
 * summed price and go on to pay for them. onCreate reads the tab, title and all-orders flag from
 * the intent, builds the tab bar, then calls getOrderInfos. That method empties the shared order
 * list and installs a fresh OrderAdapter whose callbacks keep the selection total current and
 * start the delete, delay-receipt and return-goods requests. Those requests run as EasyLocalTask
 * jobs that pass their order ids through fields and reload the list on success. currentOrderType
 * and mAllFlag must be set before getOrderInfos runs, because it hands both to the adapter and the
 * list view.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.OrderInfoBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.fragment.FragmentTabItem;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.model.OrderInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.view.OrderExDialog;
import com.melvebex.weiqipei4s.view.ShowToastDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderAct extends BaseReceiverAct implements View.OnClickListener {

	// 上下文
	private Context mContext;

	// 返回按钮
	private LinearLayout mLlBack;

	// 标题
	private TextView mTvTitle;

	// 订单列表
	private OrderListView mLvOrderList;

	// 所有订单
	private TextView mTvAllOrder;

	// 订单状态标签栏
	private LinearLayout mLlOrderType;

	// 待支付订单
	private RelativeLayout mRlBePaymentOrder;

	// 全选
	private ImageView mIvSelAllOrder;

	// 金额
	private TextView mTvTotalPrice;

	// 确定
	private Button mBtConfirm;

	// 订单
	private OrderAdapter mOrderAdapter;

	// 订单选中状态是否全选
	private boolean mAllSelFlag;

	// 全部订单
	private boolean mAllFlag = false;

	// 订单类型
	private int currentOrderType;

	// 标题
	private String currentOrderTitle;

	// 订单标签列表
	private List<FragmentTabItem> mOrderTabItemList;

	// 订单列表
	private List<BaseModel> mOrderList;

	/**
	 * Order id for the running delete or delay task, written on the UI thread and read in
	 * doInBackground, then matched against the list in onPostExecute.
	 */
	private String mDelOrderId;

	/**
	 * Sum of the selected orders' money; every path that changes the selection zeroes it and
	 * re-adds from scratch rather than adjusting it.
	 */
	private double mTotalPrice;

	private Dialog mLoadingDialog;

	/**
	 * Set from a BizFailure code on the background thread; onPostExecute shows it once and clears
	 * it so a later failure does not reuse it.
	 */
	private String errorMsg;

	/**
	 * Stays 0 until a child activity returns; onActivityResult then sets it to -10001, and the
	 * back button passes it to setResult.
	 */
	private int mResultCode;

	/**
	 * Set by the return-goods dialog just before fanhuo() runs, so the background task reads this
	 * order and courier data.
	 */
	private String mFanhuoId;

	private String mExName;

	private String mExNum;

	/**
	 * When true, the screen opens in all-orders mode with the tab bar hidden and no way back to
	 * the tabs except the back button.
	 */
	private boolean mShowAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_order_layout);
		mContext = OrderAct.this;

		if (getIntent() != null) {
			// A missing extra gives -1, which the next block turns into tab 0.
			currentOrderType = getIntent().getIntExtra("orderstate", -1);
			currentOrderTitle = getIntent().getStringExtra("title");
		}

		if (currentOrderType == -1) {
			currentOrderType = 0;
			// The default title is only filled in when no tab was passed; if a tab arrives without
			// a title, init leaves the layout's own title text.
			if (StringUtil.isEmpty(currentOrderTitle)) {
				currentOrderTitle = "待发货";
			}
		}

		// 初始化控件
		init();

		// 初始化底部tab标签标签切换
		initOrderStateTabItems();

		Intent it = getIntent();
		if (it != null) {
			if (it.hasExtra("showAll")) {
				mShowAll = it.getBooleanExtra("showAll", false);
			}
		}
		// This must run before getOrderInfos, since mAllFlag decides whether the adapter shows
		// check boxes.
		if (mShowAll) {
			mLlOrderType.setVisibility(View.GONE);
			mTvAllOrder.setVisibility(View.GONE);
			mRlBePaymentOrder.setVisibility(View.GONE);
			mTvTitle.setText("全部订单");
			mAllFlag = true;
		}

		// Created before the first load; deleteOrder, delay and fanhuo all call show on it and
		// assume it exists.
		mLoadingDialog = App.createLoadingDialog(this, "加载中...");
		// 加载订单数据
		getOrderInfos();
	}

	private void init() {
		mLlBack = (LinearLayout) findViewById(R.id.ll_back);
		mTvTitle = (TextView) findViewById(R.id.tv_order_title);
		mLvOrderList = (OrderListView) findViewById(R.id.lv_orderinfos);
		mTvAllOrder = (TextView) findViewById(R.id.tv_all);
		mLlOrderType = (LinearLayout) findViewById(R.id.ll_order_type);
		mRlBePaymentOrder = (RelativeLayout) findViewById(R.id.rl_bepay_order);
		mIvSelAllOrder = (ImageView) findViewById(R.id.iv_order_select);
		mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		mBtConfirm = (Button) findViewById(R.id.btn_confirm_order);

		mTvTotalPrice.setText("¥0.00");
		mTotalPrice = 0.00;

		mAllSelFlag = false;

		// Runs after onCreate has settled the tab; it also needs currentOrderType for the pay
		// bar's visibility.
		if (currentOrderType > -1 && !StringUtil.isEmpty(currentOrderTitle)) {
			mTvTitle.setText(currentOrderTitle);
		}

		isShowBePaymentOrderRl();

		mLlBack.setOnClickListener(this);
		mTvAllOrder.setOnClickListener(this);
		mIvSelAllOrder.setOnClickListener(this);
		mBtConfirm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
			case R.id.ll_back :
				// In all-orders mode, back goes back to the tab view and reloads it instead of
				// leaving; otherwise the activity finishes with mResultCode.
				if (!mAllFlag) {
					setResult(mResultCode);
					finish();
				} else {
					mLlOrderType.setVisibility(View.VISIBLE);
					mTvAllOrder.setVisibility(View.VISIBLE);

					// currentOrderType doubles as an index into the tab list, so it must stay
					// within that list's size.
					FragmentTabItem tabItem = mOrderTabItemList.get(currentOrderType);
					mTvTitle.setText(tabItem.getTabNameID());
					mAllFlag = false;
					getOrderInfos();

					isShowBePaymentOrderRl();
				}
				break;

			// 所有订单
			case R.id.tv_all :
				mLlOrderType.setVisibility(View.GONE);
				mTvAllOrder.setVisibility(View.GONE);
				mRlBePaymentOrder.setVisibility(View.GONE);
				mTvTitle.setText("全部订单");
				mAllFlag = true;
				getOrderInfos();
				break;

			// 全选
			case R.id.iv_order_select :
				// Clicks are blocked while the total is rebuilt, then re-enabled at the end, so a
				// fast double tap cannot toggle twice.
				mIvSelAllOrder.setClickable(false);
				mTotalPrice = 0.00;
				if (mOrderAdapter != null && mOrderList != null && mOrderList.size() > 0) {
					if (mAllSelFlag) {
						mIvSelAllOrder.setImageResource(R.drawable.personal_center_select_nor);
						mOrderAdapter.setmSelOrder(new ArrayList<BaseModel>());
						mOrderAdapter.notifyDataSetChanged();
						mTvTotalPrice.setText("¥0.00");
						mTotalPrice = 0.00;

						mAllSelFlag = false;
					} else {
						mIvSelAllOrder.setImageResource(R.drawable.personal_center_select_sel);
						mOrderAdapter.setmSelOrder(mOrderList);
						mOrderAdapter.notifyDataSetChanged();

						// In all-orders mode only orders with type 1 and status 1 count toward the
						// total, though every order is still marked selected; in a tab view every
						// order counts.
						if (mAllFlag) {
							for (int i = 0; i < mOrderList.size(); i++) {
								if (((OrderInfo) mOrderList.get(i)).getType() == 1 && ((OrderInfo) mOrderList.get(i)).getStatus() == 1) {
									// parseDouble throws NumberFormatException if an order's money
									// is not numeric, so the total relies on the server sending
									// plain decimals.
									mTotalPrice += Double.parseDouble(((OrderInfo) mOrderList.get(i)).getMoney());
								}
							}
						} else {
							for (int i = 0; i < mOrderList.size(); i++) {
								mTotalPrice += Double.parseDouble(((OrderInfo) mOrderList.get(i)).getMoney());
							}
						}
						// "#.00" drops the leading zero for amounts under one, e.g. 0.5 formats as
						// ".50"; the check below makes it "0.50". 12.5 plus 7.5 gives "20.00".
						DecimalFormat df = new DecimalFormat("#.00");
						String showP = df.format(mTotalPrice);
						if (showP.indexOf(".") == 0) {
							showP = "0" + showP;
						}
						mTvTotalPrice.setText("¥" + showP);

						mAllSelFlag = true;
					}
				} else {
					Toast.makeText(mContext, "没有可选数据!", Toast.LENGTH_LONG).show();
				}

				mIvSelAllOrder.setClickable(true);
				break;

			// 确定
			case R.id.btn_confirm_order :
				// mOrderAdapter is set by the getOrderInfos call in onCreate, so it is not null
				// here.
				List<BaseModel> select = mOrderAdapter.getmSelOrder();
				if (select.size() > 0) {
					String seleOrder = "";
					String doc = "";
					// The total keeps the cents of each order.
					double totalPrice = 0;
					for (int i = 0; i < select.size(); i++) {
						totalPrice += Double.parseDouble(((OrderInfo) select.get(i)).getMoney());
						// doc is empty for the first id and a comma after it, so ids "A1" and "B2"
						// join as "A1,B2" with no leading comma.
						seleOrder += doc +((OrderInfo) select.get(i)).getOrderid();
						doc = ",";
					}
					
					Intent gotoPayAddress = new Intent(mContext, OrderPayAddrAct.class);
					gotoPayAddress.putExtra("orderids", seleOrder);
					gotoPayAddress.putExtra("totalPrice", totalPrice);
					// onActivityResult reacts to the result code 10001 from the pay screen, not to
					// this request code.
					startActivityForResult(gotoPayAddress, 10001);
				} else {
					Toast.makeText(mContext, "请选择数据!", Toast.LENGTH_LONG).show();
				}
				break;

			default :
				break;
		}
	}

	/**
	 * 初始化底部tab标签标签切换
	 */
	private void initOrderStateTabItems() {

		mOrderTabItemList = FragmentTabItem.getOrderListItems();
		int i = 0;
		for (final FragmentTabItem tabItem : mOrderTabItemList) {
			final FrameLayout flMainTab = (FrameLayout) findViewById(tabItem.getTabViewID());
			ImageView ivTabIcon = (ImageView) flMainTab.findViewById(R.id.iv_tab_icon);
			TextView tvTabName = (TextView) flMainTab.findViewById(R.id.tv_tab_name);
			ivTabIcon.setImageResource(tabItem.getTabIconID());
			tvTabName.setText(tabItem.getTabNameID());
			tvTabName.setTextColor(mContext.getResources().getColor(R.color.black));
			flMainTab.setTag(tabItem);

			// i follows the tab list order, so the tab whose index equals currentOrderType starts
			// highlighted.
			if (i == currentOrderType) {
				ivTabIcon.setSelected(true);
				tvTabName.setTextColor(mContext.getResources().getColor(R.color.orange));
			}

			flMainTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tab frame carries its own FragmentTabItem as its tag, set above, so the
					// handler knows which tab was hit.
					FragmentTabItem orderTabItem = (FragmentTabItem) v.getTag();
					ImageView ivTabIcon = (ImageView) flMainTab.findViewById(R.id.iv_tab_icon);
					TextView tvTabName = (TextView) flMainTab.findViewById(R.id.tv_tab_name);

					mTvTitle.setText(orderTabItem.getTabNameID());
					ivTabIcon.setSelected(true);
					tvTabName.setTextColor(mContext.getResources().getColor(R.color.orange));
					// This records the new index in currentOrderType, so it must come before
					// isShowBePaymentOrderRl and getOrderInfos, which both read it.
					clearOrderListSelected(orderTabItem);

					isShowBePaymentOrderRl();

					getOrderInfos();

				}
			});
			i++;
		}

	}

	/**
	 * 清空其他tab的选中状态，并记录当前tab的位置
	 * 
	 * @param orderTabItem
	 */
	private void clearOrderListSelected(FragmentTabItem orderTabItem) {
		int i = 0;
		for (FragmentTabItem tabItem : mOrderTabItemList) {
			FrameLayout flMainTab = (FrameLayout) findViewById(tabItem.getTabViewID());
			ImageView ivTabIcon = (ImageView) flMainTab.findViewById(R.id.iv_tab_icon);
			TextView tvTabName = (TextView) flMainTab.findViewById(R.id.tv_tab_name);

			// Tabs are told apart by icon resource id, so two tabs with the same icon would both
			// count as the clicked one and the last match would win the index.
			if (orderTabItem.getTabIconID() != tabItem.getTabIconID()) {
				ivTabIcon.setSelected(false);
				tvTabName.setTextColor(mContext.getResources().getColor(R.color.black));
			} else {
				currentOrderType = i;
			}
			i++;
		}
	}

	/**
	 * 判断是否显示待支付订单
	 */
	private void isShowBePaymentOrderRl() {
		// The pay bar with select-all and the total only exists for tab 0, the first tab in the
		// tab list.
		if (currentOrderType == 0) {
			mRlBePaymentOrder.setVisibility(View.VISIBLE);
		} else {
			mRlBePaymentOrder.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取订单信息
	 */
	private void getOrderInfos() {
		// A refresh still running for the old tab is cancelled first, so it cannot fill the list
		// after the tab has changed.
		if (mLvOrderList.isRefreshOrLoading()) {
			mLvOrderList.cancelRefreshTask();
		}
		if (mOrderList != null) {
			// The same list object is cleared rather than replaced, so the old adapter, notified
			// next, shows nothing while the new one is built on the same list.
			mOrderList.clear();
		} else {
			mOrderList = new ArrayList<BaseModel>();
		}
		if (mOrderAdapter != null) {
			mOrderAdapter.notifyDataSetChanged();
		}

		mOrderAdapter = new OrderAdapter(mOrderList, mContext) {

			@Override
			void removeOrder(OrderInfo orderInfo) {
				// Called after an order leaves the selection; it drops select-all and rebuilds the
				// total from what is still selected.
				mTotalPrice = 0.00;
				if (mAllSelFlag) {
					mIvSelAllOrder.setImageResource(R.drawable.personal_center_select_nor);
					mAllSelFlag = false;
				}
				List<BaseModel> tempOrderInfo = mOrderAdapter.getmSelOrder();
				for (int i = 0; i < tempOrderInfo.size(); i++) {
					OrderInfo tempOI = (OrderInfo) tempOrderInfo.get(i);
					mTotalPrice += Double.parseDouble(tempOI.getMoney());
				}
				DecimalFormat df = new DecimalFormat("#.00");
				String showP = df.format(mTotalPrice);
				if (showP.indexOf(".") == 0) {
					showP = "0" + showP;
				}
				mTvTotalPrice.setText("¥" + showP);
			}

			@Override
			void addAll() {
				mTotalPrice = 0.00;
				// 全选
				mIvSelAllOrder.setImageResource(R.drawable.personal_center_select_sel);
				mOrderAdapter.setmSelOrder(mOrderList);
				mOrderAdapter.notifyDataSetChanged();
				for (int i = 0; i < mOrderList.size(); i++) {
					mTotalPrice += Double.parseDouble(((OrderInfo) mOrderList.get(i)).getMoney());
				}
				DecimalFormat df = new DecimalFormat("#.00");
				String showP = df.format(mTotalPrice);
				if (showP.indexOf(".") == 0) {
					showP = "0" + showP;
				}
				mTvTotalPrice.setText("¥" + showP);

				mAllSelFlag = true;
			}

			@Override
			void delOrder(OrderInfo orderInfo) {
				deleteOrder(orderInfo);
			}

			@Override
			void changeMoney(OrderInfo orderInfo) {
				mTotalPrice = 0.00;
				List<BaseModel> tempOrderInfo = mOrderAdapter.getmSelOrder();
				for (int i = 0; i < tempOrderInfo.size(); i++) {
					OrderInfo tempOI = (OrderInfo) tempOrderInfo.get(i);
					mTotalPrice += Double.parseDouble(tempOI.getMoney());
				}
				DecimalFormat df = new DecimalFormat("#.00");
				String showP = df.format(mTotalPrice);
				if (showP.indexOf(".") == 0) {
					showP = "0" + showP;
				}
				mTvTotalPrice.setText("¥" + showP);
			}

			@Override
			void confirmRetrunGoods(OrderInfo orderInfo) {
				OrderExDialog oed = new OrderExDialog(mContext, R.style.Dialog_Fullscreen) {

					@Override
					protected void doConfirmOpration(Object intentObj, String exName, String exNum) {
						// The dialog hands back the order given to setmIntentObj below; its id and
						// the entered courier name and number go into fields for fanhuo.
						final OrderInfo delInfo = (OrderInfo) intentObj;
						Log.e("======= order adapter bepay =======", "order id is " + delInfo.getOrderid());
						mFanhuoId = delInfo.getOrderid();
						mExName = exName;
						mExNum = exNum;

						fanhuo();
					}
				};
				oed.setmIntentObj(orderInfo);
				oed.setCanceledOnTouchOutside(true);
				oed.show();
			}

			@Override
			void delaySH(OrderInfo orderInfo) {
				// A yanchi_status of 1 means the receipt delay has already been used, so only a
				// toast is shown.
				if (orderInfo.getYanchi_status() == 1) {
					Toast.makeText(mContext, "只能延期收货一次！", Toast.LENGTH_LONG).show();
				} else {
					ShowToastDialog std = new ShowToastDialog(mContext, R.style.Dialog_Fullscreen) {
						@Override
						protected void doConfirmOpration(Object intentObj) {
							delay((OrderInfo) intentObj);
						}
					};
					std.setToastStr("确定延期收货？");
					std.setCanceledOnTouchOutside(true);
					// The number of receipt days shown in the dialog falls back to 0 when there is
					// no app or app cache.
					int shouhuo_date = 0;
					if (getApp() != null) {
						if (getApp().getAppCache() != null) {
							shouhuo_date = getAppCache().getShouhuo_date();
						}
					}
					std.setShouhuo_data(shouhuo_date);
					std.setTvYQStr(true);
					std.setmIntentObj(orderInfo);
					std.show();
				}
			}

			@Override
			void confirmSH(OrderInfo orderInfo) {
				Intent gotoConfirmReceive = new Intent(mContext, OrderReceiveAct.class);
				gotoConfirmReceive.putExtra("orderid", orderInfo.getOrderid());
				// The same code is sent as request and extra; onActivityResult only reloads when
				// the child returns it as its result code too.
				gotoConfirmReceive.putExtra("requestCode", 100007);
				gotoConfirmReceive.putExtra("order",  orderInfo);
				startActivityForResult(gotoConfirmReceive, 100007);
			}
		};
		// These settings are passed before setAdapter so the list view has them when the adapter
		// is attached.
		mOrderAdapter.setShowCheck(mAllFlag);
		mLvOrderList.setCurrentOrderType(currentOrderType);
		mLvOrderList.setmAllFlag(mAllFlag);
		mLvOrderList.setAdapter(mOrderAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing is dismissed so it is not left attached to a destroyed activity.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	private void deleteOrder(OrderInfo orderInfo) {
		mLoadingDialog.show();
		mDelOrderId = orderInfo.getOrderid();
		new EasyLocalTask<Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				// Null means failure. A BizFailure leaves its code in errorMsg for the toast. Any
				// other MelveBexException leaves errorMsg null, so the generic message is shown.
				Boolean b = null;
				try {
					b = OrderInfoBiz.delete(mDelOrderId);
				} catch (BizFailure e) {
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
				if (result != null) {
					int postion = -1;
					for (int i = 0; i < mOrderList.size(); i++) {
						// The order is found again by id, not by position, because the list may
						// have changed while the request ran.
						if (TextUtils.equals(((OrderInfo) mOrderList.get(i)).getOrderid(), mDelOrderId)) {
							postion = i;
							break;
						}
					}
					// 列表可能已重新加载，找不到时不删除
					if (postion >= 0) {
						OrderInfo removed = (OrderInfo) mOrderList.remove(postion);
						// 已选中的订单也移出选择，合计随之重算
						if (mOrderAdapter.getmSelOrder().remove(removed)) {
							mOrderAdapter.removeOrder(removed);
						}
					}
					mOrderAdapter.notifyDataSetChanged();

				} else {
					if (errorMsg != null) {
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					} else {
						Toast.makeText(mContext, "删除失败！", Toast.LENGTH_LONG).show();
					}
				}
			}
		}.execute();
	}

	private void delay(OrderInfo orderInfo) {
		mLoadingDialog.show();
		mDelOrderId = orderInfo.getOrderid();
		new EasyLocalTask<Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean b = null;
				try {
					b = OrderInfoBiz.delay(mDelOrderId);
				} catch (BizFailure e) {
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
				// On failure without a BizFailure code no message appears here, unlike
				// deleteOrder, which falls back to a generic toast.
				if (result == null) {
					if (errorMsg != null) {
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					}
				} else {
					Toast.makeText(mContext, "延时成功！", Toast.LENGTH_LONG).show();
					// Success reloads the whole list so the order shows its new delay status.
					getOrderInfos();
				}
			}
		}.execute();
	}

	private void fanhuo() {
		mLoadingDialog.show();
		new EasyLocalTask<Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean b = null;
				try {
					// Reads the three fields set by the return-goods dialog; they are not cleared
					// afterward.
					b = OrderInfoBiz.fanhuo(mFanhuoId, mExName, mExNum);
				} catch (BizFailure e) {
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
				if (result == null) {
					if (errorMsg != null) {
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					}
				} else {
					// The list is reloaded after a successful return so the order shows its new
					// state.
					Toast.makeText(mContext, "返货确认成功！", Toast.LENGTH_LONG).show();
					getOrderInfos();
				}
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10001 is the result code from the pay screen; the list is reloaded and the shown total
		// reset to zero.
		if (resultCode == 10001) {
			getOrderInfos();
			mTvTotalPrice.setText("¥0.00");
		}
		if (requestCode == resultCode && resultCode == 100007) {
			getOrderInfos();
		}
		// Any child result, whatever its code, changes what a later back press reports to the
		// caller.
		mResultCode = -10001;
	}

	@Override
	protected void onFeedback(Intent intent) {
		// No handling of its own; the broadcast is left to BaseReceiverAct.
		super.onFeedback(intent);
	}

}
