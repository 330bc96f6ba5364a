/*
 * List adapter for referral reward rows. Each row layout is inflated once, and its four text views
 * are cached in a holder stored as the view's tag. A recycled row gets its holder back from the
 * tag and is refilled from the bean at that position.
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

public class TuiJianYouJiangAdapter extends BaseAdapter {

	private Context context;						//运行上下文  
	private List<TuiJianYouJiangBean> beanList = new ArrayList<TuiJianYouJiangBean>();	

	public TuiJianYouJiangAdapter(Context context, List<TuiJianYouJiangBean> bl) {
		this.context = context;
		// The given list replaces the empty default and is kept by reference, so later changes
		// show after notifyDataSetChanged; a null list makes getCount throw.
		this.beanList = bl;

	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public TuiJianYouJiangBean getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.tuijianyoujiang_listview_item, null);
			App.ScaleScreenHelper.loadView((ViewGroup) contentView);

			// 获取控件对象
			listItemView = new ListItemView();

			listItemView.jiangli_tv = (TextView) contentView.findViewById(R.id.jiangli_tv);
			listItemView.phone_tv = (TextView) contentView.findViewById(R.id.phone_tv);
			listItemView.zhuangtai_tv = (TextView) contentView.findViewById(R.id.zhuangtai_tv);
			listItemView.zhuceriqi_tv = (TextView) contentView.findViewById(R.id.zhuceriqi_tv);

			// 设置控件集到contentView对象中
			contentView.setTag(listItemView);
		} else {

			// The tag is present on recycled rows because it is only ever set on freshly inflated
			// rows.
			listItemView = (ListItemView) contentView.getTag();
		}

		TuiJianYouJiangBean bean = getItem(position);

		listItemView.jiangli_tv.setText(bean.get_jifen);
		listItemView.phone_tv.setText(bean.phone);
		
		// Only the exact string "0" shows as not activated; any other value, including an empty
		// string, shows as activated, and a null status throws a NullPointerException here.
		if(bean.status.equals("0")){
			listItemView.zhuangtai_tv.setText("未激活");
		}else {
			listItemView.zhuangtai_tv.setText("已激活");
		}
		
		listItemView.zhuceriqi_tv.setText(bean.create_time);

		// 返回修改之后的contentView视图对象

		return contentView;
	}

	static class ListItemView { // 自定义控件集合
		public TextView jiangli_tv;
		public TextView phone_tv;
		public TextView zhuangtai_tv;
		public TextView zhuceriqi_tv;

	}

}
