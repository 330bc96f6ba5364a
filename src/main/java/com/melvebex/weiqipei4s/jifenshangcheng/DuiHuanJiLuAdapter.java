/*
 * Turns a list of exchange records into list rows, reusing row views through a holder kept in each
 * view's tag. The list is the caller's own object, so the caller changes it and calls a notify
 * method to refresh the rows.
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

public class DuiHuanJiLuAdapter extends BaseAdapter {

	private Context context;
	private List<DuiHuanJiLuBean> beanList = new ArrayList<DuiHuanJiLuBean>();

	public DuiHuanJiLuAdapter(Context context,
			List<DuiHuanJiLuBean> beanList) {
		this.context = context;
		// The caller's list is kept by reference, replacing the empty list the field starts with.
		this.beanList = beanList;
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public DuiHuanJiLuBean getItem(int position) {

		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A new row is inflated and scaled only when no recycled view is offered; recycled views
		// already carry their holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.duihuanjilu_listview_item, null);
			App.ScaleScreenHelper.loadView((ViewGroup) convertView);
			listItemView = new ListItemView();
			listItemView.time_tv = (TextView) convertView
					.findViewById(R.id.time_tv);
			listItemView.statue = (TextView) convertView
					.findViewById(R.id.statue);

			listItemView.name_tv = (TextView) convertView
					.findViewById(R.id.name_tv);
			listItemView.phone_tv = (TextView) convertView
					.findViewById(R.id.phone_tv);
			listItemView.shouhuodizhi_tv = (TextView) convertView
					.findViewById(R.id.shouhuodizhi_tv);
			listItemView.jifen_tv = (TextView) convertView
					.findViewById(R.id.jifen_tv);
			listItemView.num_tv = (TextView) convertView
					.findViewById(R.id.num_tv);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		DuiHuanJiLuBean bean = getItem(position);
		listItemView.time_tv.setText(bean.create_time);
		if (bean.send_status.equals("1")) {
			listItemView.statue.setText("未发货");
		} else if (bean.send_status.equals("2")) {
			listItemView.statue.setText("已发货");
		}
		// Values are shown with fixed text around them: num "2" gives "x2" and jifen "100" gives
		// "100积分".
		listItemView.num_tv.setText("x"+bean.num);
		listItemView.phone_tv.setText("手机号: "+ bean.phone);
		listItemView.jifen_tv.setText(bean.jifen + "积分");
		listItemView.shouhuodizhi_tv.setText("收货地址: "+bean.address);

		return convertView;
	}

	/**
	 * Holds the row's TextViews so getView looks them up once per inflated row rather than on each
	 * bind.
	 */
	static class ListItemView { // 自定义控件集合
		public TextView time_tv;
		public TextView statue;
		public TextView name_tv;
		public TextView phone_tv;
		public TextView shouhuodizhi_tv;
		public TextView jifen_tv;
		public TextView num_tv;
	}

}
