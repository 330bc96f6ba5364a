/*
 * Binds a list of VoucherInfo to rows showing face value, name, usage condition, count and expiry
 * date. getView reuses recycled rows through a ViewHolder kept in the view's tag, so the view
 * lookups happen only when a row is first inflated.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.model.VoucherInfo;

import java.util.List;

/**
 * 我的代金券：面额、名称、使用条件、张数与有效期
 */
public class VoucherAdapter extends BaseAdapter
{
	private List<VoucherInfo> data;
	private Context context;

	public VoucherAdapter(List<VoucherInfo> data, Context context)
	{
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// A null list shows as empty.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int i)
	{
		return data != null ? data.get(i) : null;
	}

	@Override
	public long getItemId(int i)
	{
		// The position doubles as the id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.row_my_voucher, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.denomination = (TextView) view.findViewById(R.id.denomination);// 面值
			viewHolder.type = (TextView) view.findViewById(R.id.type);// 名称
			viewHolder.num = (TextView) view.findViewById(R.id.num_tv);// 张数
			viewHolder.condition = (TextView) view.findViewById(R.id.condition);// 使用条件
			viewHolder.date = (TextView) view.findViewById(R.id.date);// 有效期
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		VoucherInfo voucher = data.get(i);
		// Face value is formatted to two decimals, e.g. 5.5 becomes "￥5.50".
		viewHolder.denomination.setText("￥" + String.format("%.2f", voucher.getMoney()));
		viewHolder.type.setText(voucher.getTitle());
		// The count shows as e.g. "x3张".
		viewHolder.num.setText("x" + voucher.getNum() + "张");
		viewHolder.condition.setText(voucher.getDescription());
		// A missing expiry leaves only the "有效期至" label.
		viewHolder.date.setText("有效期至" + (voucher.getExpire() == null ? "" : voucher.getExpire()));
		return view;
	}

	/**
	 * Caches the five text views of one row.
	 */
	public class ViewHolder
	{
		TextView denomination, type, num, condition, date;
	}

}
