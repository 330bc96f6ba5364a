/*
 * Binds a list of PayOrderInfo to rows showing the order id, the order amount, the voucher text
 * and the price to pay. Amounts get a "¥" prefix and ".00" appended when they contain no decimal
 * point, so "88" shows as "¥88.00". getView inflates a new row on every call and ignores the
 * recycled view.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.model.PayOrderInfo;

import java.util.List;

@SuppressLint("InflateParams")
public class OrderPayTypeSelectAdapter extends BaseAdapter {

	private List<PayOrderInfo> data;
	private Context context;

	public OrderPayTypeSelectAdapter(List<PayOrderInfo> data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return (data != null && data.size() > 0) ? data.size() : data.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns null when the list is empty, otherwise the element at position i.
		return (data != null && data.size() > 0) ? data.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as its id.
		return i;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A new row is inflated each time, so the recycled view argument is unused.
		View itemView = View.inflate(context,
				R.layout.personalcenter_order_paytype_select_item_layout, null);

		TextView tv_order_num = (TextView) itemView
				.findViewById(R.id.tv_order_num);
		TextView tv_order_money = (TextView) itemView
				.findViewById(R.id.tv_order_money);
		TextView tv_order_daijinquan = (TextView) itemView
				.findViewById(R.id.tv_order_daijinquan);
		TextView tv_order_price = (TextView) itemView
				.findViewById(R.id.tv_order_price);

		PayOrderInfo tempPOI = data.get(i);

		tv_order_num.setText(tempPOI.getOrderid());
		if (tempPOI.getMoney().indexOf(".") > -1) {
			tv_order_money.setText("¥" + tempPOI.getMoney());
		} else {
			tv_order_money.setText("¥" + tempPOI.getMoney() + ".00");
		}
		// The voucher text is shown as given, with no currency formatting.
		tv_order_daijinquan.setText(tempPOI.getJuan());

		if (tempPOI.getPrice().indexOf(".") > -1) {
			tv_order_price.setText("¥" + tempPOI.getPrice());
		} else {
			tv_order_price.setText("¥" + tempPOI.getPrice() + ".00");
		}

		return itemView;
	}

}
