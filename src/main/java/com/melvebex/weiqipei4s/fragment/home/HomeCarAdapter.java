/*
 * Binds a list of CarTypeInfo entries to grid cells, each showing a 34dp square image and a name
 * label. Universal Image Loader loads the image asynchronously. getView reuses recycled cells
 * through a ViewHolder kept in the view's plain tag. It also stores the bound CarTypeInfo under a
 * separate keyed tag, so a click handler on the grid can recover the item without needing
 * positions or ids. The list passed to the constructor is kept by reference.
 */
package com.melvebex.weiqipei4s.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.model.CarTypeInfo;
import com.melvebex.weiqipei4s.utils.UnitConversionUtils;

import java.util.List;

public class HomeCarAdapter extends BaseAdapter {

	private Context mContext;
	private List<CarTypeInfo> mCarTypeList;
	/**
	 * Process-wide loader singleton, shared with every other adapter instance.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	private static class ViewHolder {
		ImageView carImg;
		TextView carName;
	}

	public HomeCarAdapter(Context context, List<CarTypeInfo> carTypeInfos) {
		mContext = context;
		mCarTypeList = carTypeInfos;
		// Built once per adapter. Images are cached in memory and on disk, stretched to the exact
		// view size, and the view is reset before each load so a recycled cell does not keep the
		// previous item's image. A fade-in duration of 0 makes images appear at once.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid instead of a crash.
		return mCarTypeList == null ? 0 : mCarTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCarTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell items apart; the click path uses the keyed
		// tag instead.
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated cell looks up its child views; recycled cells take them from the
		// holder in the plain tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.home_car_type_grid_item_layout, null);
			holder.carImg = (ImageView) convertView
					.findViewById(R.id.iv_home_grid_carimg);
			holder.carName = (TextView) convertView
					.findViewById(R.id.tv_home_grid_carname);
			// The keyed tag set later does not overwrite this plain tag, so the holder survives
			// reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CarTypeInfo carInfo = mCarTypeList.get(position);
		// The size is reapplied on every bind, converting 34dp to pixels for the current screen
		// density.
		int dipToPx = UnitConversionUtils.dipTopx(mContext, 34);
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				dipToPx, dipToPx);
		holder.carImg.setLayoutParams(imgParams);
		String imgurl = carInfo.getImg();
		// A null or blank path starts no load; the cell's image is cleared instead.
		if (imgurl != null
				&& !imgurl.trim().equals("")) {
			imageLoader.displayImage("http://www.parts-shop.example" + imgurl,
					holder.carImg, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// Once a bitmap arrives, the image view's background is set to transparent.
					view.setBackgroundColor(mContext.getResources().getColor(
							R.color.transparent));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} else {
			imageLoader.displayImage(null, holder.carImg, options);
		}
		holder.carName.setText(carInfo.getName());
		// the clicked item is read back from this tag by the parent grid's click listener
		convertView.setTag(R.string.app_name,carInfo);
		return convertView;
	}

}
