/*
 * Shows one shop's details: name, main business, avatar, satisfaction, clicks, likes, phones,
 * address and goods. It also offers buttons to like the shop, add it as a contact and chat.
 * onCreate takes the shop id from the "userid" extra, and the caller's id and token from the
 * logged-in user or from the "webid"/"webtoken" extras. getInfo then loads the shop into mShop,
 * which setData renders and every button handler checks first. Goods are fetched only after the
 * shop loads and only for a logged-in user. onStop and onResume together report a call made from
 * this screen, using timing fields held on App.
 */
package com.melvebex.weiqipei4s.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.ShopBiz;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.fragment.chat.hx.ChatActivity;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.model.GoodsInfo;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.view.CallDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情：店铺信息、电话、商品、点赞、加为联系人、在线聊天
 */
public class ShopDetailAct extends BaseReceiverAct {
	/**
	 * Prefix joined to the relative image paths the server returns for the shop avatar and goods
	 * pictures.
	 */
	private static final String IMG_HOST = "http://www.partshop.example";

	private LinearLayout mLlBack, mLlPhones, mLlGoods, mLlChat, mLlBtns;
	private TextView mTvStoreName, mTvMajor, mTvDegree, mTvClickCount, mTvZanCount, mTvJingying, mTvAddress, mTvAdd;
	private ImageView mIvShopImg, mIvZan, mIvZanHas;
	private View mRlZan;
	private Dialog mLoadingDialog;
	private DisplayImageOptions options;

	/**
	 * Stays -1 when the launching intent carried no "userid" extra.
	 */
	private int mShopId;
	private boolean mGoneButton;
	// 当前用户，或启动页广告传来的 webid/webtoken
	private int mUserId;
	private String mToken;
	/**
	 * Null until getInfo succeeds; every click handler returns early or does nothing while it is
	 * null.
	 */
	private ContactsInfo mShop;
	/**
	 * Written by background tasks on BizFailure and cleared after it is shown, so one message is
	 * never shown twice.
	 */
	private String errorMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_shop_detail_layout);
		mLoadingDialog = App.createLoadingDialog(this, "加载中...");
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_avatar)
				.showImageForEmptyUri(R.drawable.default_user_avatar).showImageOnFail(R.drawable.default_user_avatar)
				.cacheInMemory(true).cacheOnDisk(true).build();

		Intent intent = getIntent();
		mShopId = intent.getIntExtra("userid", -1);
		mGoneButton = intent.getBooleanExtra("goneButton", false);
		UserInfo user = App.getCurrentUser();
		if (user != null) {
			mUserId = user.getId();
			mToken = user.getToken();
		} else {
			mUserId = intent.getIntExtra("webid", -1);
			mToken = intent.getStringExtra("webtoken");
		}
		initView();
		initListener();
		// getInfo must come after initView, because its result handler writes into the views found
		// there.
		getInfo();
	}

	private void initView() {
		mLlBack = (LinearLayout) findViewById(R.id.ll_back);
		mIvShopImg = (ImageView) findViewById(R.id.rciv_shop_img);
		mTvStoreName = (TextView) findViewById(R.id.tv_store_name);
		mTvMajor = (TextView) findViewById(R.id.tv_major);
		mTvDegree = (TextView) findViewById(R.id.tv_degree);
		mTvClickCount = (TextView) findViewById(R.id.tv_click_count);
		mRlZan = findViewById(R.id.rl_zan);
		mIvZan = (ImageView) findViewById(R.id.iv_zan_count);
		mIvZanHas = (ImageView) findViewById(R.id.iv_zan_count_has);
		mTvZanCount = (TextView) findViewById(R.id.tv_zan_count);
		mTvJingying = (TextView) findViewById(R.id.tv_jingying);
		mLlPhones = (LinearLayout) findViewById(R.id.ll_phones);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		mLlGoods = (LinearLayout) findViewById(R.id.ll_goods);
		mLlBtns = (LinearLayout) findViewById(R.id.ll_btns);
		mTvAdd = (TextView) findViewById(R.id.add_contacts);
		mLlChat = (LinearLayout) findViewById(R.id.ll_chat);
		// 启动页广告进入时不显示加联系人与聊天
		mLlBtns.setVisibility(mGoneButton ? View.GONE : View.VISIBLE);
	}

	private void initListener() {
		mLlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRlZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order: shop not loaded, already liked, then not logged in.
				// Only a logged-in user who has not liked yet triggers the request.
				if (mShop == null) {
					return;
				}
				if (mShop.getIszan() == 1) {
					Toast.makeText(ShopDetailAct.this, "您已经赞过了", Toast.LENGTH_SHORT).show();
				} else if (App.getCurrentUser() == null) {
					Toast.makeText(ShopDetailAct.this, "请先登录", Toast.LENGTH_SHORT).show();
				} else {
					zan();
				}
			}
		});
		mTvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps from guests, or taps before the shop has loaded, are ignored without a
				// message.
				if (mShop != null && App.getCurrentUser() != null) {
					addContacts();
				}
			}
		});
		mLlChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Chat needs the shop's IM id; without it the tap does nothing.
				if (mShop == null || StringUtil.isEmpty(mShop.getIm())) {
					return;
				}
				Intent chat = new Intent(ShopDetailAct.this, ChatActivity.class);
				chat.putExtra("chatType", 1);
				chat.putExtra("userId", mShop.getIm());
				chat.putExtra("userName", mShop.getStore());
				List<String> tels = getTels(mShop);
				// The first listed shop phone is preferred; the mobile field is used only when
				// getTels finds none.
				chat.putExtra("userPhone", tels.size() > 0 ? tels.get(0) : mShop.getMobile());
				startActivity(chat);
			}
		});
	}

	// 获取商家详情
	private void getInfo() {
		mLoadingDialog.show();
		new EasyLocalTask<Void, ContactsInfo>() {

			@Override
			protected ContactsInfo doInBackground(Void... params) {
				ContactsInfo info = null;
				try {
					// For a logged-in user the biz call takes only the shop id. Otherwise the id
					// and token from the launch extras are passed explicitly.
					if (App.getCurrentUser() != null) {
						info = ShopBiz.getinfo(mShopId);
					} else {
						info = ShopBiz.getinfo(mUserId, mToken, mShopId);
					}
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return info;
			}

			@Override
			protected void onPostExecute(ContactsInfo result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				// A null result covers both a server failure, whose code is in errorMsg, and other
				// exceptions, which get the generic text.
				if (result == null) {
					if (errorMsg != null) {
						Toast.makeText(ShopDetailAct.this, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					} else {
						Toast.makeText(ShopDetailAct.this, "数据加载失败", Toast.LENGTH_LONG).show();
					}
				} else {
					mShop = result;
					setData();
					// 商品列表需要登录用户
					if (App.getCurrentUser() != null) {
						getGoods();
					}
				}
			}
		}.execute();
	}

	private void setData() {
		mTvStoreName.setText(mShop.getStore());
		String showMajor = "";
		// Each main-business entry is followed by two spaces, e.g. {"Tyres","Oil"} gives "主营：Tyres
		// Oil  ". A null array shows just the label.
		String[] dataMajor = mShop.getMajor();
		if (dataMajor != null) {
			for (int i = 0; i < dataMajor.length; i++) {
				showMajor += dataMajor[i] + "  ";
			}
		}
		mTvMajor.setText("主营：" + showMajor);
		String url = mShop.getHeadpic();
		// An empty path passes a null URI, so the loader shows the empty-URI placeholder instead
		// of requesting the bare host.
		ImageLoader.getInstance().displayImage(StringUtil.isEmpty(url) ? null : IMG_HOST + url, mIvShopImg, options);
		mTvDegree.setText(mShop.getSatisfied() == null ? "0%" : mShop.getSatisfied());
		mTvClickCount.setText(mShop.getClick() + "");
		showZan();
		mTvJingying.setText(mShop.getJingying() == null ? "" : mShop.getJingying());
		mTvAddress.setText(mShop.getAddress() == null ? "" : mShop.getAddress());

		// 电话：每行两个号码，点击拨打
		mLlPhones.removeAllViews();
		List<String> tels = getTels(mShop);
		// Phones are laid out two per row. With three numbers, the second row gets the third
		// number and an empty right cell.
		for (int i = 0; i < tels.size(); i += 2) {
			View row = LayoutInflater.from(this).inflate(R.layout.home_shop_detail_tel_item_layout, mLlPhones, false);
			setTel((TextView) row.findViewById(R.id.tv_tel1), tels.get(i));
			setTel((TextView) row.findViewById(R.id.tv_tel2), i + 1 < tels.size() ? tels.get(i + 1) : null);
			mLlPhones.addView(row);
		}

		// 已是联系人时不能再添加
		List<ContactsInfo> hasList = getAppCache().getmContactsList();
		if (hasList != null) {
			for (ContactsInfo info : hasList) {
				// Matches on shop id against the cached contact list; a match calls setAdded,
				// which disables the add button.
				if (info != null && info.getShopid() == mShop.getShopid()) {
					setAdded();
				}
			}
		}
	}

	private void showZan() {
		// Exactly one of the two like icons is visible, chosen by iszan.
		mTvZanCount.setText(mShop.getZan() + "");
		mIvZan.setVisibility(mShop.getIszan() == 1 ? View.GONE : View.VISIBLE);
		mIvZanHas.setVisibility(mShop.getIszan() == 1 ? View.VISIBLE : View.GONE);
	}

	private void setAdded() {
		mTvAdd.setText("已是联系人");
		mTvAdd.setEnabled(false);
	}

	private void setTel(TextView tv, final String tel) {
		// An empty number leaves the cell blank and gives it no click handler.
		if (StringUtil.isEmpty(tel)) {
			tv.setText("");
			return;
		}
		tv.setText(tel);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallDialog callDialog = new CallDialog(ShopDetailAct.this, R.style.Dialog_Fullscreen);
				callDialog.setPhoneNum(tel);
				// The dialog receives this screen's shop id along with the number.
				callDialog.setShopid(mShopId + "");
				callDialog.setCanceledOnTouchOutside(true);
				callDialog.show();
			}
		});
	}

	/**
	 * 店铺电话：tel 为数组或单个号码
	 */
	private List<String> getTels(ContactsInfo info) {
		List<String> tels = new ArrayList<String>();
		// A non-null tel array wins over the single-number field, even when every entry is blank;
		// the list is then empty. Entries are trimmed, e.g. {" 0571 ", ""} gives ["0571"], while
		// the single number is used untrimmed.
		if (info.getTel() != null) {
			for (String tel : info.getTel()) {
				if (!StringUtil.isEmpty(tel) && tel.trim().length() > 0) {
					tels.add(tel.trim());
				}
			}
		} else if (!StringUtil.isEmpty(info.getOneTel())) {
			tels.add(info.getOneTel());
		}
		return tels;
	}

	// 获取店铺商品
	private void getGoods() {
		new EasyLocalTask<Void, List<BaseModel>>() {

			@Override
			protected List<BaseModel> doInBackground(Void... params) {
				List<BaseModel> goods = null;
				try {
					goods = ShopBiz.getgoodlist(mShopId, 1);
				} catch (BizFailure e) {
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return goods;
			}

			@Override
			protected void onPostExecute(List<BaseModel> result) {
				super.onPostExecute(result);
				mLlGoods.removeAllViews();
				// A failed response and an empty one both show a single "暂无商品" row.
				if (result == null || result.size() == 0) {
					View row = LayoutInflater.from(ShopDetailAct.this).inflate(R.layout.home_shop_detail_goods_item_layout, mLlGoods, false);
					((TextView) row.findViewById(R.id.tv_goods_name)).setText("暂无商品");
					mLlGoods.addView(row);
					return;
				}
				for (BaseModel model : result) {
					// Each returned model is cast to GoodsInfo; any other subtype would throw
					// here.
					GoodsInfo goods = (GoodsInfo) model;
					View row = LayoutInflater.from(ShopDetailAct.this).inflate(R.layout.home_shop_detail_goods_item_layout, mLlGoods, false);
					// Row text is the title, then "  ￥price" if a price is set, then the
					// description on a new line, e.g. "Filter  ￥35\nOEM".
					String name = goods.getTitle() == null ? "" : goods.getTitle();
					if (!StringUtil.isEmpty(goods.getPrice())) {
						name += "  ￥" + goods.getPrice();
					}
					if (!StringUtil.isEmpty(goods.getDesc())) {
						name += "\n" + goods.getDesc();
					}
					((TextView) row.findViewById(R.id.tv_goods_name)).setText(name);
					LinearLayout imgs = (LinearLayout) row.findViewById(R.id.ll_goods_imgs);
					if (!StringUtil.isEmpty(goods.getImg())) {
						ImageView img = (ImageView) LayoutInflater.from(ShopDetailAct.this).inflate(
								R.layout.home_shop_detail_goods_img_item_layout, imgs, false);
						imgs.addView(img);
						ImageLoader.getInstance().displayImage(IMG_HOST + goods.getImg(), img);
					}
					mLlGoods.addView(row);
				}
			}
		}.execute();
	}

	// 点赞
	private void zan() {
		// The like area stays disabled until the request finishes, so repeated taps cannot send a
		// second like in the meantime.
		mRlZan.setEnabled(false);
		new EasyLocalTask<Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					return ShopBiz.zan(mShopId);
				} catch (BizFailure e) {
					errorMsg = e.getCode();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				// Any failure returns false; a BizFailure code becomes the toast text.
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mRlZan.setEnabled(true);
				if (result) {
					// On success the count and liked flag are updated locally and redrawn, without
					// reloading the shop.
					mShop.setZan(mShop.getZan() + 1);
					mShop.setIszan(1);
					showZan();
					Toast.makeText(ShopDetailAct.this, "点赞成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ShopDetailAct.this, errorMsg != null ? errorMsg : "点赞失败", Toast.LENGTH_SHORT).show();
					errorMsg = null;
				}
			}
		}.execute();
	}

	// 加为联系人
	private void addContacts() {
		mLoadingDialog.show();
		new EasyLocalTask<Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					return UserBiz.addlianxiren(mShopId);
				} catch (BizFailure e) {
					errorMsg = e.getCode();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				if (result) {
					Toast.makeText(ShopDetailAct.this, "添加成功", Toast.LENGTH_SHORT).show();
					setAdded();
					sendBroadcast(new Intent("addContentF"));
					// Along with the disabled button, the "addContentF" broadcast and result code
					// 10006 tell listeners and the caller that the contact list changed.
					setResult(10006);
				} else {
					Toast.makeText(ShopDetailAct.this, errorMsg != null ? errorMsg : "添加失败", Toast.LENGTH_SHORT).show();
					errorMsg = null;
				}
			}
		}.execute();
	}

	/**
	 * 通话记录，同 SearchResultAct：拨号离开时记下商家与号码，回到前台时上报通话时长
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Whatever App.shopidjilu and App.phonejilu hold when the screen stops moves into
		// App.shopid and App.phone, and the stop time is recorded. The jilu fields are then
		// cleared, so each value is taken only once.
		App.shopid = App.shopidjilu;
		App.phone = App.phonejilu;
		App.start = System.currentTimeMillis();
		App.shopidjilu = "";
		App.phonejilu = "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Seconds since the last recorded stop, e.g. coming back 65,400 ms later gives 65.
		long miaoshu = (System.currentTimeMillis() - App.start) / 1000;
		// Nothing is reported unless onStop left both a shop id and a phone number.
		if ("".equals(App.shopid) || "".equals(App.phone)) {
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("userid", mUserId + "");
		params.put("token", mToken);
		params.put("shopid", App.shopid + "");
		params.put("type", "1");
		params.put("shop_tel", App.phone + "");
		params.put("calltime", miaoshu + "");
		params.put("mai_tel", "13900000000");
		FinalHttp finalHttp = new FinalHttp();
		// No retries and a 5000 ms timeout, so a failed report is not sent again.
		finalHttp.configRequestExecutionRetryCount(0);// 请求失败后重新连接次数
		finalHttp.configTimeout(5000);
		finalHttp.post("https://www.partshop.example/home/shop/call_tel_num", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject obj = new JSONObject(t);
					Log.e("response", t);
					// Only a "1" code with a data object shows the server's message. Other
					// replies, and text that does not parse as JSON, are ignored.
					if (obj.getString("code").equals("1")) {
						JSONObject data = obj.optJSONObject("data");
						if (data != null) {
							Toast.makeText(ShopDetailAct.this, data.optString("message"), Toast.LENGTH_LONG).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Cleared right after the request is queued, so the same call is not reported again on the
		// next resume.
		App.shopid = "";
		App.phone = "";
	}
}
