package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.model.VoucherInfo;

import java.util.List;

@SuppressLint("InflateParams")
public class PointsAdapter extends BaseAdapter
{
	private List<VoucherInfo> data;
	private Context context;
	/**
	 * One counter per row position, each starting at 1; a plus or minus tap on a row changes that
	 * row's counter and writes it into that row only.
	 */
	private SparseIntArray counts = new SparseIntArray();

	public PointsAdapter(List<VoucherInfo> data, Context context)
	{
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// A null or empty list gives zero rows.
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	@Override
	public Object getItem(int i)
	{
		return data != null && data.size() > 0 ? data.get(i) : null;
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup)
	{
		final ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.row_points, null);
			viewHolder = new ViewHolder();
			viewHolder.denomination = (TextView) view.findViewById(R.id.denomination);// 面值
			viewHolder.type = (TextView) view.findViewById(R.id.type);// 类型
			viewHolder.pieces = (EditText) view.findViewById(R.id.pieces);// 份数

			viewHolder.condition = (TextView) view.findViewById(R.id.condition);// 使用条件
			viewHolder.unit_price = (TextView) view.findViewById(R.id.unit_price);// 单价
			viewHolder.subtract = (ImageView) view.findViewById(R.id.subtract);// 减号
			viewHolder.add = (ImageView) view.findViewById(R.id.add);// 加号
			viewHolder.ok = (Button) view.findViewById(R.id.ok);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		if (data != null && data.size() > 0) {
			VoucherInfo daijinquan_item_bean = data.get(i);
			// A trailing "0" is added to the face value, so an amount printed as 5.0 shows as
			// ￥5.00.
			viewHolder.denomination.setText("￥" + daijinquan_item_bean.getMoney() + "0");
			viewHolder.type.setText(daijinquan_item_bean.getTitle());
			viewHolder.condition.setText(daijinquan_item_bean.getDescription());
			viewHolder.unit_price.setText(daijinquan_item_bean.getPoints() + "分/张");
			// A recycled row shows this position's counter, not the one of the row it showed before.
			viewHolder.pieces.setText(counts.get(i, 1) + "");
		}
		// Listeners are bound again on every call because rows are recycled; each one captures
		// this call's position i and holder.
		viewHolder.subtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count never goes below 0.
				if (counts.get(i, 1) > 0) {
					counts.put(i, counts.get(i, 1) - 1);
				}
				viewHolder.pieces.setText(counts.get(i, 1) + "");
			}
		});
		// 添加
		viewHolder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				counts.put(i, counts.get(i, 1) + 1);
				viewHolder.pieces.setText(counts.get(i, 1) + "");
			}
		});

		viewHolder.ok.setTag(i);
		viewHolder.ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A cleared or overlong quantity is not sent; the exchange screen reads it as an int.
				try {
					Integer.parseInt(viewHolder.pieces.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(context, "请输入兑换数量", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(context, PointsExchangeActivity.class);

				intent.putExtra("daijinjuanid", data.get(i).getId());
				// The quantity is read from the text field, so a typed value is sent as is, not
				// the row's counter.
				intent.putExtra("pieces", viewHolder.pieces.getText().toString() + "");
				intent.putExtra("denomination", data.get(i).getMoney() + "");
				intent.putExtra("type", data.get(i).getTitle());
				intent.putExtra("condition", data.get(i).getDescription());
				// The total is the voucher's getNum() times getMoney(), not the chosen quantity
				// times the price.
				intent.putExtra("total", data.get(i).getNum() * data.get(i).getMoney());
				intent.putExtra("date", "有效期至" + data.get(i).getExpire());
				intent.putExtra("jifen", data.get(i).getPoints());
				context.startActivity(intent);
			}
		});
		return view;
	}

	public class ViewHolder
	{
		TextView denomination, type, condition, unit_price;
		EditText pieces;
		ImageView subtract, add;
		Button ok;
	}

}
