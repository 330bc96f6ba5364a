/*
 * Holds the signed-in user's profile, token, points and voucher total, built from a server JSON
 * object and carried between components as a Parcelable through QuickSetParcelableUtil. The JSON
 * constructor never sets password or loginMobile, so only the setters on the device fill those.
 * The province is a nested AreaInfo built from the sheng key.
 */
package com.melvebex.weiqipei4s.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvebex.weiqipei4s.utils.QuickSetParcelableUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户
 */
public class UserInfo extends BaseModel implements Parcelable {

	/**
	 * 用户id
	 */
	private int id;
	/**
	 * 令牌
	 */
	private String token;
	/**
	 * 环信id
	 */
	private String im;
	/**
	 * 店主姓名
	 */
	private String name;
	/**
	 * 昵称
	 */
	private String nick;
	/**
	 * 店铺名
	 */
	private String store;
	/**
	 * 电话
	 */
	private String phone;
	/**
	 * 头像
	 */
	private String headpic;
	/**
	 * 详细地址
	 */
	private String address;
	/**
	 * 省
	 */
	private AreaInfo provice;
	/**
	 * 默认收货地址
	 */
	private String receiving_address;
	/**
	 * 积分
	 */
	private int points;
	/**
	 * 今日是否签到，1 为已签到
	 */
	private int sign;
	/**
	 * 代金券总额
	 */
	private int voucher;
	/**
	 * 登录密码（只在本地）
	 */
	private String password;
	/**
	 * 登录手机号（只在本地）
	 */
	private String loginMobile;

	public UserInfo() {
		super();
	}

	public UserInfo(JSONObject json) {
		// All reads share one try in this order, so a JSONException such as a non-numeric id
		// prints the trace and leaves every later field at its default: null for strings and
		// AreaInfo, 0 for ints.
		try {
			if (json.has("id")) {
				this.setId(json.getInt("id"));
			}
			if (json.has("token")) {
				this.setToken(json.getString("token"));
			}
			if (json.has("im")) {
				this.setIm(json.getString("im"));
			}
			if (json.has("name")) {
				this.setName(json.getString("name"));
			}
			if (json.has("nick")) {
				this.setNick(json.getString("nick"));
			}
			if (json.has("store")) {
				this.setStore(json.getString("store"));
			}
			if (json.has("phone")) {
				this.setPhone(json.getString("phone"));
			}
			if (json.has("headpic")) {
				this.setHeadpic(json.getString("headpic"));
			}
			if (json.has("address")) {
				this.setAddress(json.getString("address"));
			}
			if (json.has("sheng")) {
				// The sheng value is fetched as a string and parsed into its own JSONObject before
				// AreaInfo reads it. Text that is not a JSON object throws here and skips
				// receiving_address, jifen, sign and voucher.
				this.setProvice(new AreaInfo(new JSONObject(json.getString("sheng"))));
			}
			if (json.has("receiving_address")) {
				this.setReceiving_address(json.getString("receiving_address"));
			}
			// The server's jifen key fills the points field.
			if (json.has("jifen")) {
				this.setPoints(json.getInt("jifen"));
			}
			if (json.has("sign")) {
				// A missing sign stays 0, which the field's note treats as not signed in today.
				this.setSign(json.getInt("sign"));
			}
			if (json.has("voucher")) {
				this.setVoucher(json.getInt("voucher"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Android looks up this CREATOR by name to rebuild the user from a Parcel. It reads with the
	 * same helper and class that writeToParcel writes with, so the two must change together.
	 */
	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel source) {
			return QuickSetParcelableUtil.read(source, UserInfo.class);
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIm() {
		return im;
	}

	public void setIm(String im) {
		this.im = im;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Returns null when the JSON had no sheng key or parsing stopped before reaching it.
	 */
	public AreaInfo getProvice() {
		return provice;
	}

	public void setProvice(AreaInfo provice) {
		this.provice = provice;
	}

	public String getReceiving_address() {
		return receiving_address;
	}

	public void setReceiving_address(String receiving_address) {
		this.receiving_address = receiving_address;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public int getVoucher() {
		return voucher;
	}

	public void setVoucher(int voucher) {
		this.voucher = voucher;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLoginMobile() {
		return loginMobile;
	}

	public void setLoginMobile(String loginMobile) {
		this.loginMobile = loginMobile;
	}
}
