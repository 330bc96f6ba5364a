/*
 * Turns the activity's list of prize-win records into rows, one record per row. Each row's views
 * are looked up once and kept in a holder stored as the view's tag, so recycled views skip the
 * lookups. The adapter keeps the caller's list rather than a copy, so the rows follow the caller's
 * changes after it notifies the adapter.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;

import java.util.ArrayList;
import java.util.List;

public class ZhongJiangJiLuAdapter extends BaseAdapter{
	private Context context;
	
	public ZhongJiangJiLuAdapter(Context context, List<ZhongJiangJiLuBean> beanList) {
		this.context = context;
		this.beanList = beanList;
	}

	/**
	 * Field initializers run before the constructor body, so this empty list is always replaced by
	 * the constructor's argument.
	 */
	private List<ZhongJiangJiLuBean> beanList = new ArrayList<ZhongJiangJiLuBean>();
	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public ZhongJiangJiLuBean getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list is cleared or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A new view is inflated without a parent and then scaled by the app's screen helper
		// before its child views are looked up.
		if (convertView == null){
			convertView = LayoutInflater.from (context).inflate(R.layout.zhongjiangjilu_listview_item, null);
			App.ScaleScreenHelper.loadView((ViewGroup) convertView);
			listItemView = new ListItemView ();
			listItemView.time_tv = (TextView) convertView
					.findViewById (R.id.time_tv);
			listItemView.statue = (TextView) convertView
					.findViewById (R.id.statue);
			listItemView.name_tv = (TextView) convertView
					.findViewById (R.id.name_tv);
			listItemView.phone_tv = (TextView) convertView
					.findViewById (R.id.phone_tv);
			listItemView.shouhuodizhi_tv = (TextView) convertView
					.findViewById (R.id.shouhuodizhi_tv);
			convertView.setTag (listItemView);
		} else{
			listItemView = (ListItemView) convertView.getTag ();
		}
		ZhongJiangJiLuBean bean = getItem(position);
		listItemView.time_tv.setText(bean.create_time);
		// Status "1" and "2" each set a label; any other value leaves the view's existing text,
		// which on a recycled row is an earlier record's label. A null status throws here.
		if (bean.send_status.equals("1")) {
			listItemView.statue.setText("未发货");			
		} else if (bean.send_status.equals("2")) {
			listItemView.statue.setText("已发货");
		}
		listItemView.name_tv.setText(bean.zhongjiang_desc);
		listItemView.phone_tv.setText("手机号: "+bean.phone);
		listItemView.shouhuodizhi_tv.setText("收货地址: "+bean.address);
		return convertView;
	}
	
	
	static class ListItemView{				//自定义控件集合  
        public TextView time_tv;
        public TextView statue;
        public TextView name_tv;
        public TextView phone_tv;
        public TextView shouhuodizhi_tv;
        public RelativeLayout myrel;
    } 
}
