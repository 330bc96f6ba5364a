/*
 * Turns a list of ContactsInfo shop records into result rows. getView inflates a new row on every
 * call and binds it: the shop name, the shop's majors joined with two spaces, and a head picture
 * loaded through ImageLoader. Up to three badge icons are placed left to right from the vip,
 * usejuan and ding values. Taps on the picture, name or majors open ShopDetailAct for that shop,
 * while a tap on the phone icon goes to the BoDaDianHua callback.
 */
package com.melvebex.weiqipei4s.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.base.BaseFragment;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.view.RoundCornerImageView;
import com.melvebex.weiqipei4s.view.listview.MelveBexAdapter;
import com.umeng.socialize.utils.Log;

import java.util.List;

public class SearchResultAdapter extends MelveBexAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set only by the three-argument constructor.
	 */
	private BoDaDianHua BoDaDianHua;
	public SearchResultAdapter(List<BaseModel> baseModels, Context context,BoDaDianHua BoDaDianHua) {
		super(baseModels, context);
		this.BoDaDianHua = BoDaDianHua;
	}

	public SearchResultAdapter(List<BaseModel> baseModelList,BaseFragment baseFragment) {
		super(baseModelList,baseFragment);
		// Image display options are built only in this fragment-based constructor.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_user_avatar) 
		.showImageForEmptyUri(R.drawable.default_user_avatar) 
		.showImageOnFail(R.drawable.default_user_avatar) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) 
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.resetViewBeforeLoading(true) 
		.displayer(new FadeInBitmapDisplayer(0)) //淡入
		.build();
	}

	private DisplayImageOptions options;

	@Override
	public int getCount() {
		// A null list counts as empty.
		return baseModelList == null ? 0 : baseModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return baseModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates and binds a fresh row.
		View view = View.inflate(context, R.layout.home_search_result_item_layout, null);
		RoundCornerImageView rcivShopImg = (RoundCornerImageView) view.findViewById(R.id.rciv_shop_img);
		TextView tvShopName = (TextView) view.findViewById(R.id.tv_store_name);
		TextView tvShopMajor = (TextView) view.findViewById(R.id.tv_major);
		ImageView ivPower1 = (ImageView) view.findViewById(R.id.iv_power1);
		ImageView ivPower2 = (ImageView) view.findViewById(R.id.iv_power2);
		ImageView ivPower3 = (ImageView) view.findViewById(R.id.iv_power3);
		ImageView bodadianhua_img=(ImageView) view.findViewById(R.id.bodadianhua_img);
		
		rcivShopImg.setOnClickListener(gotoDetailListener);
		tvShopName.setOnClickListener(gotoDetailListener);
		tvShopMajor.setOnClickListener(gotoDetailListener);
		// Every element of the list must be a ContactsInfo, or this cast throws.
		final ContactsInfo contactsInfo = (ContactsInfo) baseModelList.get(position);
		rcivShopImg.setTag(contactsInfo);
		tvShopName.setTag(contactsInfo);
		tvShopMajor.setTag(contactsInfo);
		bodadianhua_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The numeric shop id is turned into a string before being passed, together with
				// the raw phone field.
				BoDaDianHua.boda(contactsInfo.getShopid()+"", contactsInfo.getTels());
				
			}
		});
		tvShopName.setText(contactsInfo.getStore());
		String showMajor = "";
		String[] dataMajor = contactsInfo.getMajor();
		// Each major is followed by two spaces; for example, {"A","B"} shows "A  B  ".
		if (dataMajor != null && dataMajor.length > 0) {
			for (int i = 0; i < dataMajor.length; i++) {
				showMajor += dataMajor[i] + "  ";
			}
		}
		tvShopMajor.setText(showMajor);
		String url = contactsInfo.getHeadpic();
		// Null or blank paths skip loading; others are prefixed with the server host.
		if (url != null && !url.trim().equals("")) {
			imageLoader.displayImage("http://www.partshop.example" + url, rcivShopImg, options, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
		
		if (contactsInfo.getShopid() == 46) {
			Log.e("11111111111111", "123333333333333");
		}
		
		// Badges fill slots from the left. vip 2 shows slot 1 with its layout background, and vip
		// 1 shows slot 1 with vip_bg.
		boolean guan = false;
		if (contactsInfo.getVip() == 2) {
			guan = true;
			ivPower1.setVisibility(View.VISIBLE);
			
		}else if (contactsInfo.getVip() == 1) {
			guan = true;
			ivPower1.setVisibility(View.VISIBLE);
			ivPower1.setBackgroundResource(R.drawable.vip_bg);
		}
		boolean juan = false;
		if (contactsInfo.getUsejuan() == 2) {
			juan = true;
			// Goes to slot 2 when a vip badge took slot 1; otherwise it takes slot 1 with juan_bg.
			if (guan) {
				ivPower2.setVisibility(View.VISIBLE);
			}else {
				ivPower1.setVisibility(View.VISIBLE);
				ivPower1.setBackgroundResource(R.drawable.juan_bg);
			}
		}
		if(contactsInfo.getDing() == 1) {
			
			// Takes the first free slot. For example, vip 1, usejuan 0 and ding 1 give slot 1
			// vip_bg and slot 2 ding_bg. With both earlier badges present, slot 3 keeps its layout
			// background.
			if (guan && juan) {
				ivPower3.setVisibility(View.VISIBLE);
			}else if(guan && !juan || !guan && juan)  {
				ivPower2.setVisibility(View.VISIBLE);
				ivPower2.setBackgroundResource(R.drawable.ding_bg);
			}else if (!guan && !juan) {
				ivPower1.setVisibility(View.VISIBLE);
				ivPower1.setBackgroundResource(R.drawable.ding_bg);
			}
		}
		// The row is tagged with its record too, although the click listeners read the tags set on
		// the child views.
		view.setTag(contactsInfo);
		return view;
	}
	

	//查看商家详情 
	private OnClickListener gotoDetailListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The record comes from the view tag set in getView, and its shop id is sent under the
			// "userid" extra.
			ContactsInfo contactsInfo = (ContactsInfo) v.getTag();
			Intent gotoDetail = new Intent(context, ShopDetailAct.class) ;
			gotoDetail.putExtra("userid", contactsInfo.getShopid());
			context.startActivity(gotoDetail);
		}
	};
	//点击打电话 接口
	public interface BoDaDianHua{
		public void boda(String shopid,String phone);
	}

}
