/*
 * Holds the payment figures for one order, parsed from a server JSON object, and carries them
 * between Android components as a Parcelable. The JSON constructor copies each of four keys only
 * when present and keeps every value as text, while both parcel directions go through
 * QuickSetParcelableUtil.
 */
package com.melvebex.weiqipei4s.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvebex.weiqipei4s.utils.QuickSetParcelableUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付信息
 */
public class PayOrderInfo extends BaseModel implements Parcelable {

	public static final Parcelable.Creator<PayOrderInfo> CREATOR = new Parcelable.Creator<PayOrderInfo>() {

		@Override
		public PayOrderInfo createFromParcel(Parcel source) {
			return QuickSetParcelableUtil.read(source, PayOrderInfo.class);
		}

		@Override
		public PayOrderInfo[] newArray(int size) {
			return new PayOrderInfo[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		QuickSetParcelableUtil.write(dest, this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	private String orderid;
	private String money;
	private String juan;
	private String price;

	public PayOrderInfo() {

	}

	public PayOrderInfo(JSONObject payOrderJsonData) {

		// getString converts a numeric value such as 12.5 to its text, so amounts stay strings. A
		// JSONException ends the parse and leaves any later keys unset.
		try {

			if (payOrderJsonData.has("orderid")) {
				setOrderid(payOrderJsonData.getString("orderid"));
			}
			if (payOrderJsonData.has("money")) {
				setMoney(payOrderJsonData.getString("money"));
			}
			if (payOrderJsonData.has("juan")) {
				setJuan(payOrderJsonData.getString("juan"));
			}
			if (payOrderJsonData.has("price")) {
				setPrice(payOrderJsonData.getString("price"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getJuan() {
		return juan;
	}

	public void setJuan(String juan) {
		this.juan = juan;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
