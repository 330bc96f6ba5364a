/*
 * Binds a list of addresses to rows and handles editing and deleting from each row. getView reuses
 * a row's ViewHolder and then styles the row by two things: whether the address is the default one
 * (getDefaults() == 1), and the flag given at construction, which decides whether non-default rows
 * show a delete icon or an edit icon. Edit opens EditAddressAct for a result. Delete asks for
 * confirmation, removes the item from the list the caller passed in, and calls AddressBiz.delete
 * on a background thread.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.AddressBiz;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.AddressInfo;
import com.melvebex.weiqipei4s.utils.LooperUtil;
import com.melvebex.weiqipei4s.view.ShowToastDialog;

import java.util.List;

public abstract class AddressAdapter extends BaseAdapter {

	private Context context;

	private List<AddressInfo> data;

	/**
	 * Fixed at construction: when true, non-default rows show the delete icon instead of the
	 * location_pic edit icon.
	 */
	private boolean flag;

	private boolean orderFlag;

	/**
	 * Both fields are overwritten on each getView call and describe only the last row bound. The
	 * click listeners therefore read data.get(i) so that each acts on its own row.
	 */
	private ViewHolder viewHolder;

	private AddressInfo addressInfo;

	public AddressAdapter(List<AddressInfo> data, Context context, boolean flag) {
		this.data = data;
		this.context = context;
		this.flag = flag;

	}

	@Override
	public int getCount() {

		// Null or empty data counts as zero rows.
		return (data == null || data.size() <= 0) ? 0 : data.size();
	}

	@Override
	public Object getItem(int i) {

		return (data == null || data.size() <= 0) ? null : data.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		// A new row looks its views up once and stores them as the tag; a recycled row takes them
		// back from the tag. Every visibility, colour and listener below is therefore set on both
		// style branches, overwriting what the row showed for its previous position.
		viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.row_address_choose, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) view.findViewById(R.id.name);
			viewHolder.phone = (TextView) view.findViewById(R.id.phone);
			viewHolder.tv_address = (TextView) view
					.findViewById(R.id.tv_address);

			viewHolder.iv_name = (ImageView) view.findViewById(R.id.iv_name);
			viewHolder.location_pic = (ImageView) view
					.findViewById(R.id.location_pic);
			viewHolder.iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
			viewHolder.iv_name_default = (ImageView) view
					.findViewById(R.id.iv_name_default);
			viewHolder.iv_phone_default = (ImageView) view
					.findViewById(R.id.iv_phone_default);
			viewHolder.location_pic_default = (ImageView) view
					.findViewById(R.id.location_pic_default);
			viewHolder.delete_address = (ImageView) view
					.findViewById(R.id.delete_address);
			viewHolder.ll_address_choose = (RelativeLayout) view
					.findViewById(R.id.ll_address_choose);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		if (data != null && data.size() > 0) {
			addressInfo = data.get(i);
			// Default row: drawable background, white text, and no delete or location_pic icon.
			// After the two calls on location_pic_default it ends visible, so that icon is this
			// row's edit entry.
			if (addressInfo.getDefaults() == 1) {
				viewHolder.ll_address_choose.setBackground(context
						.getResources().getDrawable(
								R.drawable.address_choose_bg));
				viewHolder.location_pic.setVisibility(View.GONE);

				viewHolder.name.setTextColor(context.getResources().getColor(
						R.color.white));
				viewHolder.phone.setTextColor(context.getResources().getColor(
						R.color.white));
				viewHolder.tv_address.setTextColor(context.getResources()
						.getColor(R.color.white));
				viewHolder.delete_address.setVisibility(View.GONE);
				viewHolder.iv_name_default.setVisibility(View.INVISIBLE);
				viewHolder.iv_phone_default.setVisibility(View.INVISIBLE);
				viewHolder.location_pic_default.setVisibility(View.INVISIBLE);
				viewHolder.iv_name.setVisibility(View.VISIBLE);
				viewHolder.iv_phone.setVisibility(View.VISIBLE);
				viewHolder.location_pic_default.setVisibility(View.VISIBLE);
				// Province, city and county names are joined with no separator before the street
				// address, and a missing city or county adds "". Province "A", no city, county "C"
				// and address "D" show "[默认]地址：ACD".
				if (addressInfo.getProvice() != null)
					viewHolder.tv_address.setText("[默认]地址："
							+ addressInfo.getProvice().getName()
							+ (addressInfo.getCity() == null ? "" : addressInfo.getCity().getName())
							+ (addressInfo.getCountry() == null ? "" : addressInfo.getCountry().getName())
							+ addressInfo.getAddress());
				else {
					viewHolder.tv_address.setText("[默认]地址："
							+ addressInfo.getAddress());
				}
				viewHolder.location_pic_default
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The AddressInfo itself goes into the extras, so it must be
								// Serializable or Parcelable for putExtra to accept it. The
								// context must be an Activity for the cast, and the result comes
								// back to it with request code 101.
								Intent modify = new Intent(context,
										EditAddressAct.class);
								modify.putExtra("modify", "modify");
								modify.putExtra("defaults",
										data.get(i).getDefaults() + "");
								modify.putExtra("id", data.get(i).getId() + "");
								modify.putExtra("address", data.get(i));
								((Activity) context).startActivityForResult(
										modify, 101);
							}
						});
			} else {
				viewHolder.ll_address_choose.setBackgroundColor(context
						.getResources().getColor(R.color.white));
				viewHolder.iv_name_default.setVisibility(View.VISIBLE);
				viewHolder.iv_phone_default.setVisibility(View.VISIBLE);
				viewHolder.location_pic_default.setVisibility(View.VISIBLE);
				viewHolder.iv_name.setVisibility(View.INVISIBLE);
				viewHolder.iv_phone.setVisibility(View.INVISIBLE);
				// Non-default row: white background and black text. location_pic_default ends
				// invisible, so editing goes through location_pic, which shows only when flag is
				// false.
				viewHolder.location_pic_default.setVisibility(View.INVISIBLE);

				viewHolder.name.setTextColor(context.getResources().getColor(
						R.color.black));
				viewHolder.phone.setTextColor(context.getResources().getColor(
						R.color.black));
				viewHolder.tv_address.setTextColor(context.getResources()
						.getColor(R.color.black));

				if (addressInfo.getProvice() == null) {
					viewHolder.tv_address.setText("地址："
							+ addressInfo.getAddress());
				} else {
					String provice = addressInfo.getProvice() == null ? ""
							: addressInfo.getProvice().getName();
					String city = addressInfo.getCity() == null ? "" : addressInfo
							.getCity().getName();
					String country = addressInfo.getCountry() == null ? ""
							: addressInfo.getCountry().getName();
					viewHolder.tv_address.setText("地址：" + provice + city + country
							+ addressInfo.getAddress());
				}
				if (flag) {
					viewHolder.delete_address.setVisibility(View.VISIBLE);
					viewHolder.location_pic.setVisibility(View.GONE);

				} else {
					viewHolder.delete_address.setVisibility(View.GONE);
					viewHolder.location_pic.setVisibility(View.VISIBLE);
				}
			}
			viewHolder.name.setText(addressInfo.getName());
			viewHolder.phone.setText(addressInfo.getPhone());

			// Listeners are set on every bind, replacing those left from the row's previous
			// position.
			viewHolder.location_pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent modify = new Intent(context, EditAddressAct.class);
					modify.putExtra("modify", "modify");
					modify.putExtra("defaults", data.get(i).getDefaults() + "");
					modify.putExtra("id", data.get(i).getId() + "");
					modify.putExtra("address", data.get(i));
					((Activity) context).startActivityForResult(modify, 101);
				}
			});
			viewHolder.delete_address.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShowToastDialog std = new ShowToastDialog(context,
							R.style.Dialog_Fullscreen) {

						@Override
						protected void doConfirmOpration(Object intentObj) {
							// The item leaves the list, and the row leaves the view, before the
							// server call finishes. A BizFailure only shows its code as a toast
							// and does not put the item back.
							final AddressInfo removed = data.remove(i);
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Preparing a Looper on the worker thread lets Toast.makeText
									// be called from it; LooperUtil.loop then runs that thread's
									// loop.
									Looper.prepare();
									// 处理获取网络数据的操作

									try {
										AddressBiz.delete(removed.getId());

									} catch (MelveBexException e) {
										e.printStackTrace();
									} catch (BizFailure e) {
										String errorMsg = e.getCode();
										if (errorMsg != null) {
											Toast.makeText(context, errorMsg,
													Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									LooperUtil.loop();
								}
							}).start();
							notifyDataSetChanged();
						}
					};
					std.setToastStr("确定要删除此地址？");
					// The position is also handed to the dialog, but the confirm callback removes
					// the item by the captured i, not by its argument.
					std.setmIntentObj(i);
					std.setCanceledOnTouchOutside(true);
					std.show();

				}
			});
		}

		return view;
	}

	abstract void onDeafaultSelect();

	public class ViewHolder {

		ImageView iv_name;

		ImageView iv_phone;

		TextView name;

		TextView phone;

		TextView tv_address;

		ImageView iv_name_default;

		ImageView iv_phone_default;

		ImageView location_pic_default;

		ImageView location_pic;

		ImageView delete_address;

		RelativeLayout ll_address_choose;
	}

	public boolean isOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(boolean orderFlag) {
		this.orderFlag = orderFlag;
	}

}
