/*
 * Binds the mall item list to list rows, reusing row views through a holder kept in each view's
 * tag. The list passed in is kept by reference, so the owning screen changes its contents and then
 * notifies the adapter. Tapping a row opens the item detail screen, with the item id and the
 * user's points as extras.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;

import java.util.ArrayList;
import java.util.List;

public class JifenShangChengAdapter extends BaseAdapter {

	private List<JifenShangChengBean> beanList = new ArrayList<JifenShangChengBean>();
	private Context context;

	public JifenShangChengAdapter(Context context, List<JifenShangChengBean> beanList) {
		this.context = context;
		// Keeps the caller's list itself, so changes made to it show after a notify call.
		this.beanList = beanList;
	}

	@Override
	public int getCount() {
		return beanList.size();
	}


	@Override
	public JifenShangChengBean getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so the same item gets a different id when rows move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		// Only new views are inflated, scaled and given a holder; recycled views get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jifenshangcheng_listview_item, null);
			App.ScaleScreenHelper.loadView((ViewGroup) convertView);
			listItemView = new ListItemView();
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);
			listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			listItemView.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
			listItemView.jifen_tv = (TextView) convertView.findViewById(R.id.jifen_tv);
			listItemView.myrel = (RelativeLayout) convertView.findViewById(R.id.myrel);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		final JifenShangChengBean bean = getItem(position);
		listItemView.name_tv.setText(bean.title);
		listItemView.price_tv.setText("市场参考价格" + bean.price + "元");
		listItemView.jifen_tv.setText(bean.jifen);
		// The image path is appended to a fixed host prefix, with a bundled drawable used in its
		// place.
		App.UtilAsyncBitmap.get("http://www.shop-images.example"+bean.head_img, listItemView.img, R.drawable.morentu);
		// The listener is set again on every bind, so a recycled row opens the item it now shows,
		// held in the final bean.
		listItemView.myrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, JiFenShangChengXiangQingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("shopid", bean.id);
				bundle.putString("yonghujifen", bean.yonghujifen);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds a row's child views so they are looked up only once per inflated view.
	 */
	static class ListItemView {
		public RelativeLayout myrel;
		public ImageView img;
		public TextView name_tv, price_tv, jifen_tv;

	}
}
