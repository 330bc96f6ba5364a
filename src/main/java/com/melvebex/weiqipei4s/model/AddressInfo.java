/*
 * Models a shipping address built from a JSON object. Province, city and county each come from a
 * nested JSON text parsed into an AreaInfo. Every key but "id" is optional, and a missing key
 * leaves the field at its default. Parceling reads and writes the whole object through
 * QuickSetParcelableUtil.
 */
package com.melvebex.weiqipei4s.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvebex.weiqipei4s.utils.QuickSetParcelableUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressInfo extends BaseModel implements Parcelable {

	/**
	 * 地址id
	 */
	private int id;
	/**
	 * 用户编号
	 */
	private int customid;
	/**
	 * 省
	 */
	private AreaInfo provice;

	/**
	 * 市
	 */
	private AreaInfo city;
	/**
	 * 县
	 */
	private AreaInfo country;
	/**
	 * 详细地址
	 */
	private String address;
	/**
	 * 名字
	 */
	private String name;
	/**
	 * 手机号
	 */
	private String phone;
	/**
	 * 是否默认
	 */
	private int defaults;

	public AddressInfo() {
		super();
	}

	/**
	 * Keys are read in the order shown, and a JSONException skips all later ones. A missing "id"
	 * throws first, so the object keeps only defaults. If "defaults" is not a number, every
	 * earlier field is set but defaults stays 0.
	 */
	public AddressInfo(JSONObject addressJsonData) {
		try {
			this.setId(addressJsonData.getInt("id"));
			if (addressJsonData.has("customid")) {
				this.setCustomid(addressJsonData.getInt("customid"));
			}
			if (addressJsonData.has("sheng")) {
				// The value is read as text and parsed again by getAreaInfo; a failure there only
				// leaves this field null and does not stop the later keys.
				this.setProvice(getAreaInfo(addressJsonData.getString("sheng")));
			}
			if (addressJsonData.has("shi")) {
				this.setCity(getAreaInfo(addressJsonData.getString("shi")));
			}
			if (addressJsonData.has("xian")) {
				this.setCountry(getAreaInfo(addressJsonData.getString("xian")));
			}
			if (addressJsonData.has("address")) {
				this.setAddress(addressJsonData.getString("address"));
			}

			if (addressJsonData.has("name")) {
				this.setName(addressJsonData.getString("name"));
			}

			if (addressJsonData.has("phone")) {
				this.setPhone(addressJsonData.getString("phone"));
			}
			if (addressJsonData.has("defaults")) {
				this.setDefaults(addressJsonData.getInt("defaults"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the text is not a JSON object, so the exception never reaches the
	 * constructor's catch.
	 */
	private AreaInfo getAreaInfo(String areaJsonData) {
		try {
			JSONObject jsonData = new JSONObject(areaJsonData);
			return new AreaInfo(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
		@Override
		public AddressInfo createFromParcel(Parcel source) {
			// Restoring and writing both go through the same helper, so the two sides must stay
			// paired for the parcel contents to line up.
			return QuickSetParcelableUtil.read(source, AddressInfo.class);
		}

		@Override
		public AddressInfo[] newArray(int size) {
			return new AddressInfo[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		QuickSetParcelableUtil.write(dest, this);
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCustomid() {
		return customid;
	}

	public void setCustomid(int customid) {
		this.customid = customid;
	}

	public AreaInfo getProvice() {
		return provice;
	}

	public void setProvice(AreaInfo provice) {
		this.provice = provice;
	}

	public AreaInfo getCity() {
		return city;
	}

	public void setCity(AreaInfo city) {
		this.city = city;
	}

	public AreaInfo getCountry() {
		return country;
	}

	public void setCountry(AreaInfo country) {
		this.country = country;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getDefaults() {
		return defaults;
	}

	public void setDefaults(int defaults) {
		this.defaults = defaults;
	}

}
