/*
 * Builds the list rows for order records, choosing one of five row layouts from each OrderInfo's
 * type and status. Each builder fills in the store name, price, status text, payment label, times
 * and a remotely loaded picture. It then wires buttons that open chat, detail, refund or payment
 * screens, or that call abstract hooks a subclass supplies. Click handlers recover their order
 * from the clicked view's tag, so every builder tags its widgets before setting listeners. The
 * shared list mSelOrder records which pending-payment rows are ticked, and ticking or unticking
 * calls changeMoney, removeOrder and addAll so the subclass can react.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.base.BaseFragment;
import com.melvebex.weiqipei4s.common.ShowOrderImageAct;
import com.melvebex.weiqipei4s.fragment.chat.hx.ChatActivity;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.model.OrderInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.view.RoundCornerImageView;
import com.melvebex.weiqipei4s.view.ShowToastDialog;
import com.melvebex.weiqipei4s.view.listview.MelveBexAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract so that the owning screen supplies the seven hooks declared at the end; the base
 * MelveBexAdapter receives the same list and page or context through super.
 */
public abstract class OrderAdapter extends MelveBexAdapter {
	private Context mContext;
	private List<BaseModel> mOrderList;
	/**
	 * Static, so every adapter instance shares the library's singleton loader together with its
	 * memory and disk caches.
	 */
	private static ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Built once per adapter in the constructors. The default avatar is shown while loading, for
	 * an empty URI and on failure. Results are cached in memory and on disk, and
	 * resetViewBeforeLoading clears the image view first so no earlier picture lingers.
	 */
	private DisplayImageOptions options;
	/**
	 * Orders ticked in pending-payment rows. getView reads it to draw each tick, and the tick
	 * listener adds and removes entries. getmSelOrder hands out this same instance, so changes
	 * made by a caller show on the next redraw.
	 */
	private List<BaseModel> mSelOrder;
	/**
	 * False by default; when true, pending-payment rows hide their tick box.
	 */
	private boolean showCheck;

	/**
	 * Takes no Context argument: mContext is copied from the inherited context field right after
	 * super returns.
	 */
	public OrderAdapter(List<BaseModel> mOrderList, BaseFragment mPage) {
		super(mOrderList, mPage);
		this.mContext = context;
		this.mOrderList = mOrderList;
		this.mSelOrder = new ArrayList<BaseModel>();
		// Same options as in the other constructor; FadeInBitmapDisplayer(0) fades over zero
		// milliseconds, so images appear at once.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_user_avatar)
				.showImageForEmptyUri(R.drawable.default_user_avatar)
				.showImageOnFail(R.drawable.default_user_avatar).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();
	}

	/**
	 * The context is used to inflate rows and start activities. The click handlers cast it to
	 * Activity, so it must be an Activity, or those taps throw ClassCastException.
	 */
	public OrderAdapter(List<BaseModel> mOrderList, Context mContext) {
		super(mOrderList, mContext);
		this.mContext = mContext;
		this.mOrderList = mOrderList;
		this.mSelOrder = new ArrayList<BaseModel>();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_user_avatar)
				.showImageForEmptyUri(R.drawable.default_user_avatar)
				.showImageOnFail(R.drawable.default_user_avatar).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so an adapter built before data arrives shows an empty
		// list.
		return mOrderList == null ? 0 : mOrderList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for a null list; otherwise the position must be in range, or List.get
		// throws IndexOutOfBoundsException.
		return mOrderList == null ? null : mOrderList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	/**
	 * The suppression is needed because each branch inflates a fresh row instead of reusing the
	 * recycled view argument.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		// Every element must be an OrderInfo, or this cast throws ClassCastException.
		OrderInfo order = (OrderInfo) mOrderList.get(pos);
		// Type 1 picks the builder by status 1 to 4; for any other status, the recycled view
		// argument passes through unchanged.
		if (order.getType() == 1) {

			if (order.getStatus() == 1) {
				view = showBepaymentOrderInfo(order);
			} else if (order.getStatus() == 2) {
				view = showBeSendOrderInfo(order);
			} else if (order.getStatus() == 3) {
				view = showBeReceiveOrderInfo(order);
			} else if (order.getStatus() == 4) {
				view = showCompletedOrderInfo(order);
			}

		}
		// Type 2 always uses the refund layout whatever the status; inside that builder, the
		// status only decides whether the confirm button shows.
		if (order.getType() == 2) {
			view = showRefundOrderInfo(order);
		}
		// Tags the whole row with its order so that code outside the adapter, such as an item
		// click listener, can recover it.
		view.setTag(order);

		return view;
	}

	/**
	 * ！（待付款）订单
	 * 
	 * @param order
	 */
	private View showBepaymentOrderInfo(OrderInfo order) {
		// With a null root, the XML root's layout attributes are not turned into layout params at
		// inflation.
		View view = View.inflate(mContext, R.layout.personalcenter_order_bepay_item_layout, null);

		TextView tvStorName = (TextView) view.findViewById(R.id.tv_order_dianpu_name);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_order_price);
		TextView tvStatusMsg = (TextView) view.findViewById(R.id.tv_order_state);
		RelativeLayout rlOrderDetail = (RelativeLayout) view.findViewById(R.id.rl_order_detail);
		RoundCornerImageView riOrderPic = (RoundCornerImageView) view.findViewById(R.id.iv_order_pic);
		TextView tvDel = (TextView) view.findViewById(R.id.tv_order_delete);
		// 选择按钮
		final ImageView ivSel = (ImageView) view.findViewById(R.id.iv_order_select);
		Button chatS = (Button) view.findViewById(R.id.button_order_contact_merchant);
		Button btnConfirm = (Button) view.findViewById(R.id.button_order_confirm);

		// These tags let the listeners below find the order through the clicked view.
		ivSel.setTag(order);
		riOrderPic.setTag(order);
		// 设置标题
		String orderStore = order.getStore();
		// Names longer than 8 characters are cut to their first 6 plus "...". A 10-character name
		// shows 6 characters and the dots, while an 8-character name is shown whole. Unlike the
		// other builders, no null-to-empty step follows here.
		if (orderStore != null && orderStore.length() > 8) {
			orderStore = orderStore.substring(0, 6) + "...";
		}
		tvStorName.setText(orderStore);

		// 设置价格
		if (order.getMoney().indexOf(".") > -1) {
			tvPrice.setText("¥ " + order.getMoney());
		} else {
			tvPrice.setText("¥ " + order.getMoney() + ".00");
		}

		// 设置状态文字
		tvStatusMsg.setText(order.getStatusmsg());
		// 图片
		String picUrl = order.getImg();
		// Only non-empty image paths are loaded, with the relative path appended to a fixed host
		// prefix. With an empty path, the picture keeps its layout default and gets no click
		// handler.
		if (!StringUtil.isEmpty(picUrl)) {
			mImageLoader.displayImage(
					"http://www.order-images.example" + picUrl, riOrderPic, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							// The enlarge-on-click handler is attached only once the bitmap has
							// loaded, so taps on a still-loading or failed picture do nothing
							// here.
							arg1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									OrderInfo bitmapOrder = (OrderInfo) v.getTag();
									// Assumes the view's drawable is a BitmapDrawable; the bitmap
									// is read back from the view rather than from the callback
									// argument.
									Bitmap bmp = ((BitmapDrawable) ((RoundCornerImageView) v).getDrawable()).getBitmap();
									Intent intent = new Intent(mContext, ShowOrderImageAct.class);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									// Re-encodes the bitmap as PNG bytes and sends them in the
									// intent with the relative path, so the viewer can show the
									// image without loading it again.
									bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
									byte[] bitmapByte = baos.toByteArray();
									intent.putExtra("bitmap", bitmapByte);
									// An empty path is sent as "" rather than left out, so the
									// receiver always finds the picurl key.
									if (!StringUtil.isEmpty(bitmapOrder.getImg())) {
										intent.putExtra("picurl", bitmapOrder.getImg());
									} else {
										intent.putExtra("picurl", "");
									}
									mContext.startActivity(intent);
								}
							});
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}

					});

		}

		// The layout draws the row unticked, and it switches to the selected drawable only when
		// the order is already in mSelOrder, so ticks survive redraws.
		if (mSelOrder.contains(order)) {
			ivSel.setImageResource(R.drawable.personal_center_select_sel);
		}
		chatS.setTag(order);
		// Opens a chat using the order's im value as user id and the full, untruncated store name;
		// 10001 is both an extra and the request code.
		chatS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();

				Intent intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", orderInfo.getIm());
				intent.putExtra("userName", orderInfo.getStore());
				intent.putExtra("requestcode", 10001);
				((Activity) mContext).startActivityForResult(intent, 10001);
			}
		});

		btnConfirm.setTag(order);
		// Opens OrderPayAddrAct with request code 10001. Money must parse as a double here, or
		// parseDouble throws NumberFormatException.
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();
				// The order id is sent under the plural key "orderids" as a single value, together
				// with the order's money as the total.
				Intent gotoPayAddress = new Intent(mContext, OrderPayAddrAct.class);
				gotoPayAddress.putExtra("orderids", orderInfo.getOrderid());
				gotoPayAddress.putExtra("totalPrice", Double.parseDouble(orderInfo.getMoney()));
				((Activity) mContext).startActivityForResult(gotoPayAddress, 10001);

			}
		});

		rlOrderDetail.setTag(order);
		// The detail screen receives the id, type and status, so it can show the same stage as
		// this row; its result returns under request code 100007.
		rlOrderDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();
				Intent gotoDetail = new Intent(mContext, OrderDetailAct.class);
				gotoDetail.putExtra("orderid", orderInfo.getOrderid());
				gotoDetail.putExtra("type", orderInfo.getType());
				gotoDetail.putExtra("status", orderInfo.getStatus());
				((Activity) mContext).startActivityForResult(gotoDetail, 100007);
			}
		});

		// 设置删除事件
		tvDel.setTag(order);
		// Asks for confirmation first. The dialog carries the order as its intent object and hands
		// it back to doConfirmOpration, which logs the id and calls delOrder. Nothing is removed
		// from mOrderList or mSelOrder here.
		tvDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final OrderInfo delOI = (OrderInfo) v.getTag();
				ShowToastDialog std = new ShowToastDialog(mContext, R.style.Dialog_Fullscreen) {

					@Override
					protected void doConfirmOpration(Object intentObj) {
						OrderInfo delInfo = (OrderInfo) intentObj;
						Log.e("======= order adapter bepay =======", "order id is " + delInfo.getOrderid());
						delOrder(delInfo);
					}
				};
				std.setToastStr("确定要删除此订单？");
				std.setmIntentObj(delOI);
				std.setCanceledOnTouchOutside(true);
				std.show();
			}

		});

		// When showCheck is true, the tick box is gone; its listener below is still attached but
		// cannot be reached.
		if (showCheck) {
			ivSel.setVisibility(View.GONE);
		}

		// Unticking removes the order and then calls removeOrder; ticking adds it, calls
		// changeMoney, and calls addAll once every listed order is ticked. With 3 orders, ticking
		// the third calls changeMoney and then addAll. The check compares counts only, so it
		// relies on mSelOrder holding nothing outside mOrderList.
		ivSel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final OrderInfo selOI = (OrderInfo) v.getTag();
				if (mSelOrder.contains(selOI)) {
					mSelOrder.remove(selOI);
					((ImageView) v).setImageResource(R.drawable.personal_center_select_nor);
					removeOrder(selOI);
				} else {
					mSelOrder.add(selOI);
					((ImageView) v).setImageResource(R.drawable.personal_center_select_sel);
					changeMoney(selOI);
					if (mSelOrder.size() == mOrderList.size()) {
						addAll();
					}
				}
			}
		});
		return view;
	}

	/**
	 * /(待发货)订单
	 * 
	 * @param order
	 * @return
	 */
	private View showBeSendOrderInfo(OrderInfo order) {
		// Awaiting-shipment row: shows the creation time and adds a refund button next to chat and
		// detail.
		View view = View.inflate(mContext, R.layout.personalcenter_order_besend_item_layout, null);

		TextView tvStorName = (TextView) view.findViewById(R.id.tv_order_dianpu_name);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_order_price);
		TextView tvStatusMsg = (TextView) view.findViewById(R.id.tv_order_state);
		RelativeLayout rlOrderDetail = (RelativeLayout) view.findViewById(R.id.rl_order_detail);
		RoundCornerImageView riOrderPic = (RoundCornerImageView) view.findViewById(R.id.iv_order_pic);
		TextView tvTime = (TextView) view.findViewById(R.id.tv_order_time);
		Button chatS = (Button) view.findViewById(R.id.button_order_contact_merchant);
		Button proRefund = (Button) view.findViewById(R.id.button_order_refund);
		TextView tvPaytype = (TextView) view.findViewById(R.id.tv_order_paytype);

		// Payment types 1 to 4 map to four fixed labels; any other value, 0 included, leaves the
		// label empty.
		int paytype = order.getPaytype();
		if (paytype == 1) {
			tvPaytype.setText("支付宝支付");
		} else if (paytype == 2) {
			tvPaytype.setText("微信支付");
		} else if (paytype == 3) {
			tvPaytype.setText("快捷支付");
		} else if (paytype == 4) {
			tvPaytype.setText("货到付款");
		} else {
			tvPaytype.setText("");
		}

		riOrderPic.setTag(order);
		chatS.setTag(order);
		proRefund.setTag(order);

		// 设置标题
		String orderStore = order.getStore();
		// Same cut as in the pending-payment row: more than 8 characters become 6 plus "...".
		if (orderStore != null && orderStore.length() > 8) {
			orderStore = orderStore.substring(0, 6) + "...";
		}
		// Turns a null name into "", so setText always receives a non-null string.
		if (orderStore == null || orderStore.length() == 0) {
			orderStore = "";
		}
		tvStorName.setText(orderStore);

		// 设置价格
		if (order.getMoney().indexOf(".") > -1) {
			tvPrice.setText("¥ " + order.getMoney());
		} else {
			tvPrice.setText("¥ " + order.getMoney() + ".00");
		}

		// 设置状态文字
		tvStatusMsg.setText(order.getStatusmsg());
		// 图片
		String picUrl = order.getImg();
		if (!StringUtil.isEmpty(picUrl)) {
			// Same picture loading and enlarge handler as in the pending-payment row.
			mImageLoader.displayImage("http://www.order-images.example" + picUrl,
					riOrderPic, options, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							arg1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									OrderInfo bitmapOrder = (OrderInfo) v.getTag();
									Bitmap bmp = ((BitmapDrawable) ((RoundCornerImageView) v).getDrawable()).getBitmap();
									Intent intent = new Intent(mContext, ShowOrderImageAct.class);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
									byte[] bitmapByte = baos.toByteArray();
									intent.putExtra("bitmap", bitmapByte);
									if (!StringUtil.isEmpty(bitmapOrder.getImg())) {
										intent.putExtra("picurl", bitmapOrder.getImg());
									} else {
										intent.putExtra("picurl", "");
									}
									mContext.startActivity(intent);
								}
							});
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}

					});
		}

		// The creation time is shown as the model returns it, without formatting.
		tvTime.setText(order.getCreatetime());

		rlOrderDetail.setTag(order);
		rlOrderDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();
				Intent gotoDetail = new Intent(mContext, OrderDetailAct.class);
				gotoDetail.putExtra("orderid", orderInfo.getOrderid());
				gotoDetail.putExtra("type", orderInfo.getType());
				gotoDetail.putExtra("status", orderInfo.getStatus());
				((Activity) mContext).startActivityForResult(gotoDetail, 100007);
			}
		});

		chatS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();

				Intent intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", orderInfo.getIm());
				intent.putExtra("userName", orderInfo.getStore());
				intent.putExtra("requestcode", 10001);
				((Activity) mContext).startActivityForResult(intent, 10001);
			}
		});

		// Opens OrderRefundAct for this order; 100007 is both the requestCode extra and the actual
		// request code, matching the detail screen.
		proRefund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();
				Intent gotoDetail = new Intent(mContext, OrderRefundAct.class);
				gotoDetail.putExtra("orderid", orderInfo.getOrderid());
				gotoDetail.putExtra("requestCode", 100007);
				((Activity) mContext).startActivityForResult(gotoDetail, 100007);
			}
		});

		return view;
	}

	/**
	 * ！（待收货）订单
	 * 
	 * @param order
	 */
	private View showBeReceiveOrderInfo(OrderInfo order) {
		// Awaiting-receipt row: adds remaining time, refund, delay and confirm-receipt buttons to
		// the common fields.
		View view = View.inflate(mContext, R.layout.personalcenter_order_bereceive_item_layout, null);

		TextView tvStorName = (TextView) view.findViewById(R.id.tv_order_dianpu_name);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_order_price);
		TextView tvStatusMsg = (TextView) view.findViewById(R.id.tv_order_state);
		RelativeLayout rlOrderDetail = (RelativeLayout) view.findViewById(R.id.rl_order_detail);
		RoundCornerImageView riOrderPic = (RoundCornerImageView) view.findViewById(R.id.iv_order_pic);
		TextView tvTime = (TextView) view.findViewById(R.id.tv_order_time);
		Button chatS = (Button) view.findViewById(R.id.button_order_contact_merchant);
		Button proRefund = (Button) view.findViewById(R.id.button_order_refund);
		Button delaySH = (Button) view.findViewById(R.id.button_order_delay);
		Button confirmSH = (Button) view.findViewById(R.id.button_order_confirm);
		// 剩余时间
		TextView tvShengYsj = (TextView) view.findViewById(R.id.tv_days_remaining);
		// 支付类型
		TextView tvPaytype = (TextView) view.findViewById(R.id.tv_order_paytype);

		int paytype = order.getPaytype();
		if (paytype == 1) {
			tvPaytype.setText("支付宝支付");
		} else if (paytype == 2) {
			tvPaytype.setText("微信支付");
		} else if (paytype == 3) {
			tvPaytype.setText("快捷支付");
		} else if (paytype == 4) {
			tvPaytype.setText("货到付款");
		} else {
			tvPaytype.setText("");
		}

		// Tags all five clickable widgets before any listener is set, since every listener reads
		// its order back from the tag.
		riOrderPic.setTag(order);
		chatS.setTag(order);
		proRefund.setTag(order);
		delaySH.setTag(order);
		confirmSH.setTag(order);

		// 设置标题
		String orderStore = order.getStore();
		if (orderStore != null && orderStore.length() > 8) {
			orderStore = orderStore.substring(0, 6) + "...";
		}
		if (orderStore == null || orderStore.length() == 0) {
			orderStore = "";
		}
		tvStorName.setText(orderStore);

		// 设置价格
		if (order.getMoney().indexOf(".") > -1) {
			tvPrice.setText("¥ " + order.getMoney());
		} else {
			tvPrice.setText("¥ " + order.getMoney() + ".00");
		}

		// 设置状态文字
		tvStatusMsg.setText(order.getStatusmsg());
		// 图片
		String picUrl = order.getImg();
		if (!StringUtil.isEmpty(picUrl)) {
			mImageLoader.displayImage("http://www.order-images.example" + picUrl,
					riOrderPic, options, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							arg1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									OrderInfo bitmapOrder = (OrderInfo) v.getTag();
									Bitmap bmp = ((BitmapDrawable) ((RoundCornerImageView) v).getDrawable()).getBitmap();
									Intent intent = new Intent(mContext, ShowOrderImageAct.class);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
									byte[] bitmapByte = baos.toByteArray();
									intent.putExtra("bitmap", bitmapByte);
									if (!StringUtil.isEmpty(bitmapOrder.getImg())) {
										intent.putExtra("picurl", bitmapOrder.getImg());
									} else {
										intent.putExtra("picurl", "");
									}

									mContext.startActivity(intent);
								}
							});
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}

					});
		}

		tvTime.setText(order.getCreatetime());
		// The remaining-time text comes straight from getShengyushijian; nothing is computed here.
		tvShengYsj.setText(order.getShengyushijian());
		rlOrderDetail.setTag(order);
		rlOrderDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();
				Intent gotoDetail = new Intent(mContext, OrderDetailAct.class);
				gotoDetail.putExtra("orderid", orderInfo.getOrderid());
				gotoDetail.putExtra("type", orderInfo.getType());
				gotoDetail.putExtra("status", orderInfo.getStatus());
				((Activity) mContext).startActivityForResult(gotoDetail, 100007);
			}
		});

		chatS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();

				Intent intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", orderInfo.getIm());
				intent.putExtra("userName", orderInfo.getStore());
				intent.putExtra("requestcode", 10001);
				((Activity) mContext).startActivityForResult(intent, 10001);
			}
		});

		proRefund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();
				Intent gotoDetail = new Intent(mContext, OrderRefundAct.class);
				gotoDetail.putExtra("orderid", orderInfo.getOrderid());
				gotoDetail.putExtra("requestCode", 100007);
				((Activity) mContext).startActivityForResult(gotoDetail, 100007);
			}
		});

		// Only forwards the tagged order to the subclass's delaySH; any request or dialog happens
		// there.
		delaySH.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();
				delaySH(orderInfo);
			}

		});

		// Likewise forwards to confirmSH without changing the row or the list.
		confirmSH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OrderInfo orderInfo = (OrderInfo) view.getTag();
				confirmSH(orderInfo);
			}

		});

		return view;
	}

	/**
	 * ！（已完成）订单
	 * 
	 * @param order
	 */
	private View showCompletedOrderInfo(OrderInfo order) {
		// Completed row: replaces the action buttons with a star rating and keeps chat and detail.
		View view = View.inflate(mContext, R.layout.personalcenter_order_completed_item_layout, null);

		TextView tvStorName = (TextView) view.findViewById(R.id.tv_order_dianpu_name);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_order_price);
		TextView tvStatusMsg = (TextView) view.findViewById(R.id.tv_order_state);
		RelativeLayout rlOrderDetail = (RelativeLayout) view.findViewById(R.id.rl_order_detail);
		RoundCornerImageView riOrderPic = (RoundCornerImageView) view.findViewById(R.id.iv_order_pic);
		TextView tvTime = (TextView) view.findViewById(R.id.tv_order_time);
		Button chatS = (Button) view.findViewById(R.id.button_order_contact_merchant);
		RatingBar pingfen = (RatingBar) view.findViewById(R.id.room_ratingbar);
		// 支付类型
		TextView tvPaytype = (TextView) view.findViewById(R.id.tv_order_paytype);

		int paytype = order.getPaytype();
		if (paytype == 1) {
			tvPaytype.setText("支付宝支付");
		} else if (paytype == 2) {
			tvPaytype.setText("微信支付");
		} else if (paytype == 3) {
			tvPaytype.setText("快捷支付");
		} else if (paytype == 4) {
			tvPaytype.setText("货到付款");
		} else {
			tvPaytype.setText("");
		}

		riOrderPic.setTag(order);
		chatS.setTag(order);

		// 设置标题
		String orderStore = order.getStore();
		if (orderStore != null && orderStore.length() > 8) {
			orderStore = orderStore.substring(0, 6) + "...";
		}
		if (orderStore == null || orderStore.length() == 0) {
			orderStore = "";
		}
		tvStorName.setText(orderStore);

		// 设置价格
		if (order.getMoney().indexOf(".") > -1) {
			tvPrice.setText("¥ " + order.getMoney());
		} else {
			tvPrice.setText("¥ " + order.getMoney() + ".00");
		}

		// 设置状态文字
		tvStatusMsg.setText(order.getStatusmsg());
		// 图片
		String picUrl = order.getImg();
		if (!StringUtil.isEmpty(picUrl)) {
			mImageLoader.displayImage("http://www.order-images.example" + picUrl,
					riOrderPic, options, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							arg1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									OrderInfo bitmapOrder = (OrderInfo) v.getTag();
									Bitmap bmp = ((BitmapDrawable) ((RoundCornerImageView) v).getDrawable()).getBitmap();
									Intent intent = new Intent(mContext, ShowOrderImageAct.class);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
									byte[] bitmapByte = baos.toByteArray();
									intent.putExtra("bitmap", bitmapByte);
									if (!StringUtil.isEmpty(bitmapOrder.getImg())) {
										intent.putExtra("picurl", bitmapOrder.getImg());
									} else {
										intent.putExtra("picurl", "");
									}
									mContext.startActivity(intent);
								}
							});
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}

					});
		}

		// 评分为十分制，星级为五星
		float rating = order.getGrade() / 2.0F;
		pingfen.setRating(rating);
		tvTime.setText(order.getCreatetime());
		rlOrderDetail.setTag(order);
		rlOrderDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();
				Intent gotoDetail = new Intent(mContext, OrderDetailAct.class);
				gotoDetail.putExtra("orderid", orderInfo.getOrderid());
				gotoDetail.putExtra("type", orderInfo.getType());
				gotoDetail.putExtra("status", orderInfo.getStatus());
				((Activity) mContext).startActivityForResult(gotoDetail, 100007);
			}
		});

		chatS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();

				Intent intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", orderInfo.getIm());
				intent.putExtra("userName", orderInfo.getStore());
				intent.putExtra("requestcode", 10001);
				((Activity) mContext).startActivityForResult(intent, 10001);
			}
		});

		return view;
	}

	/**
	 * ！ 退换货订单
	 * 
	 * @param order
	 * @return
	 */
	private View showRefundOrderInfo(OrderInfo order) {

		// Refund row for type 2 orders of any status.
		View view = View.inflate(mContext, R.layout.personalcenter_order_refund_item_layout, null);

		TextView tvStorName = (TextView) view.findViewById(R.id.tv_order_dianpu_name);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_order_price);
		TextView tvStatusMsg = (TextView) view.findViewById(R.id.tv_order_state);
		RelativeLayout rlOrderDetail = (RelativeLayout) view.findViewById(R.id.rl_order_detail);
		RoundCornerImageView riOrderPic = (RoundCornerImageView) view.findViewById(R.id.iv_order_pic);
		TextView tvTime = (TextView) view.findViewById(R.id.tv_order_time);
		Button chatS = (Button) view.findViewById(R.id.button_order_contact_merchant);
		Button confirmRetrunGoods = (Button) view.findViewById(R.id.button_order_refund);//确认退货
		// The confirm button shows only for status 2; for every other status it is hidden, though
		// its listener is still set.
		if (order.getStatus() != 2) {
			confirmRetrunGoods.setVisibility(View.GONE);
		}
		
		// 支付类型
		TextView tvPaytype = (TextView) view.findViewById(R.id.tv_order_paytype);

		int paytype = order.getPaytype();
		if (paytype == 1) {
			tvPaytype.setText("支付宝支付");
		} else if (paytype == 2) {
			tvPaytype.setText("微信支付");
		} else if (paytype == 3) {
			tvPaytype.setText("快捷支付");
		} else if (paytype == 4) {
			tvPaytype.setText("货到付款");
		} else {
			tvPaytype.setText("");
		}

		riOrderPic.setTag(order);
		chatS.setTag(order);
		confirmRetrunGoods.setTag(order);

		// 设置标题
		String orderStore = order.getStore();
		if (orderStore != null && orderStore.length() > 8) {
			orderStore = orderStore.substring(0, 6) + "...";
		}
		if (orderStore == null || orderStore.length() == 0) {
			orderStore = "";
		}
		tvStorName.setText(orderStore);

		// 设置价格
		if (order.getMoney().indexOf(".") > -1) {
			tvPrice.setText("¥ " + order.getMoney());
		} else {
			tvPrice.setText("¥ " + order.getMoney() + ".00");
		}

		// 设置状态文字
		tvStatusMsg.setText(order.getStatusmsg());
		// 图片
		String picUrl = order.getImg();
		// Same picture loading and enlarge handler as in the other rows.
		if (!StringUtil.isEmpty(picUrl)) {
			mImageLoader.displayImage("http://www.order-images.example" + picUrl,
					riOrderPic, options, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							arg1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									OrderInfo bitmapOrder = (OrderInfo) v.getTag();
									Bitmap bmp = ((BitmapDrawable) ((RoundCornerImageView) v).getDrawable()).getBitmap();
									Intent intent = new Intent(mContext, ShowOrderImageAct.class);
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
									byte[] bitmapByte = baos.toByteArray();
									intent.putExtra("bitmap", bitmapByte);
									if (!StringUtil.isEmpty(bitmapOrder.getImg())) {
										intent.putExtra("picurl", bitmapOrder.getImg());
									} else {
										intent.putExtra("picurl", "");
									}

									mContext.startActivity(intent);
								}
							});
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}

					});
		}

		tvTime.setText(order.getCreatetime());
		rlOrderDetail.setTag(order);
		rlOrderDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();
				Intent gotoDetail = new Intent(mContext, OrderDetailAct.class);
				gotoDetail.putExtra("orderid", orderInfo.getOrderid());
				gotoDetail.putExtra("type", orderInfo.getType());
				gotoDetail.putExtra("status", orderInfo.getStatus());
				((Activity) mContext).startActivityForResult(gotoDetail, 100007);
			}
		});
		
		chatS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) v.getTag();

				Intent intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", orderInfo.getIm());
				intent.putExtra("userName", orderInfo.getStore());
				intent.putExtra("requestcode", 10001);
				((Activity) mContext).startActivityForResult(intent, 10001);
			}
		});

		// Forwards the tagged order to the subclass's confirmRetrunGoods.
		confirmRetrunGoods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderInfo confirmRefundOrder = (OrderInfo) v.getTag();
				confirmRetrunGoods(confirmRefundOrder);
			}
		});

		return view;
	}

	/**
	 * Returns the live list, not a copy, so callers can see and change the selection.
	 */
	public List<BaseModel> getmSelOrder() {
		return mSelOrder;
	}

	/**
	 * Replaces the contents instead of the reference, so earlier holders of getmSelOrder see the
	 * new selection. A null argument throws NullPointerException in the loop. Passing the very
	 * list from getmSelOrder clears it first, which leaves it empty.
	 */
	public void setmSelOrder(List<BaseModel> mSelOrder) {
		if (this.mSelOrder != null && this.mSelOrder.size() > 0) {
			this.mSelOrder.clear();
		}
		for (BaseModel orderInfo : mSelOrder) {
			this.mSelOrder.add(orderInfo);
		}
	}

	public boolean isShowCheck() {
		return showCheck;
	}

	/**
	 * Only rows built after this call are affected; rows already on screen keep their tick box
	 * until they are rebuilt.
	 */
	public void setShowCheck(boolean showCheck) {
		this.showCheck = showCheck;
	}

	/**
	 * Called when a tick makes the number of selected orders equal the number of listed orders.
	 */
	abstract void addAll();

	/**
	 * Called after the order has already been removed from mSelOrder.
	 */
	abstract void removeOrder(OrderInfo removeOI);

	/**
	 * Called after the order has already been added to mSelOrder, before the select-all check.
	 */
	abstract void changeMoney(OrderInfo selOI);

	/**
	 * Called only after the user confirms the delete dialog.
	 */
	abstract void delOrder(OrderInfo delOI);
	
	/**
	 * Called from the awaiting-receipt row's delay button with its tagged order.
	 */
	abstract void delaySH(OrderInfo orderInfo);

	/**
	 * Called from the awaiting-receipt row's confirm button with its tagged order.
	 */
	abstract void confirmSH(OrderInfo orderInfo);
	
	/**
	 * Called from the refund row's confirm button, which is visible only for status 2.
	 */
	abstract void confirmRetrunGoods(OrderInfo orderInfo);

}
