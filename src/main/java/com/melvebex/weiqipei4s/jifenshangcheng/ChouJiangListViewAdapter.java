/*
 * Binds a list of ChouJiangListViewBean rows to a ListView, one inflated row per bean showing its
 * item, title and remaining count. getView reuses rows by keeping their three TextViews in a
 * ListItemView stored as the row's tag, so each row looks its views up only once.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 刮奖奖项列表：奖项、奖品与剩余数量
 */
public class ChouJiangListViewAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Starts as an empty list, so a null passed to the constructor gives a count of zero instead
	 * of failing; a non-null list is kept by reference, not copied.
	 */
	private List<ChouJiangListViewBean> beanList = new ArrayList<ChouJiangListViewBean>();

	public ChouJiangListViewAdapter(Context context, List<ChouJiangListViewBean> beanList) {
		this.context = context;
		if (beanList != null) {
			this.beanList = beanList;
		}
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public ChouJiangListViewBean getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null){
			convertView = LayoutInflater.from (context).inflate(R.layout.choujiang_listview_item, null);
			// Runs only when a row is first inflated, so recycled rows are not passed through it
			// again.
			App.ScaleScreenHelper.loadView((ViewGroup) convertView);
			listItemView = new ListItemView ();
			listItemView.name_tv = (TextView) convertView
					.findViewById (R.id.name_tv);
			listItemView.content_tv = (TextView) convertView
					.findViewById (R.id.content_tv);
			listItemView.num_tv = (TextView) convertView
					.findViewById (R.id.num_tv);
			convertView.setTag (listItemView);
		} else{
			listItemView = (ListItemView) convertView.getTag ();
		}
		ChouJiangListViewBean bean = getItem(position);
		listItemView.name_tv.setText(bean.item);
		listItemView.content_tv.setText(bean.title);
		// A null num leaves the count blank; otherwise num 3 shows 剩余3份.
		listItemView.num_tv.setText(bean.num == null ? "" : "剩余" + bean.num + "份");
		return convertView;
	}

	static class ListItemView{				//自定义控件集合
		public TextView name_tv;
		public TextView content_tv;
		public TextView num_tv;
	}
}
