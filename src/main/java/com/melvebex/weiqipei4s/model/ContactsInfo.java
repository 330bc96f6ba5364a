/*
 * Builds a shop record from a server JSON object and carries it between Android components as a
 * Parcelable. The JSON constructor copies each known key only when it is present, so absent keys
 * keep Java defaults (null or 0). It also derives a few values: a percentage string from a
 * fraction, a string array from JSON array text, and either a phone array or a single phone from
 * the same "tel" text. Parceling in both directions goes through QuickSetParcelableUtil. getStore
 * rewrites an empty or literal "null" name to "" in the field the first time it is read.
 */
package com.melvebex.weiqipei4s.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvebex.weiqipei4s.utils.QuickSetParcelableUtil;
import com.melvebex.weiqipei4s.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺信息实体类
 */
public class ContactsInfo extends BaseModel implements Parcelable, Comparable {

	private String store;
	private String mobile;
	private String[] major ;
	private String address;
	/**
	 * Holds a formatted percentage such as "29%", not the raw fraction from the JSON.
	 */
	private String satisfied;
	/**
	 * Set only when the "tel" text looks like a JSON array; otherwise oneTel is set instead, so
	 * the constructor fills at most one of tel and oneTel.
	 */
	private String[] tel;
	private int iszan;
	private int shopid;
	private String headpic;
	private String im;
	private int vip;
	/**
	 * The untrimmed "tel" text as received, kept whether it is an array, a single number or empty.
	 */
	private String tels;
	private int usejuan;
	private int ding;
	private String jingying;
	private int click;
	private int zan;
	private String call_tel_num;
	private String oneTel; // 店铺电话（单个）

	public ContactsInfo() {

	}

	public ContactsInfo(JSONObject contactsJsonData) {

		// A single catch covers every key. The first JSONException, such as a non-numeric "vip",
		// stops the parse, so keys read after it stay unset while earlier ones keep their values.
		try {

			if (contactsJsonData.has("shopid")) {
				setShopid(contactsJsonData.getInt("shopid"));
			}
			// "id" is read after "shopid", so when both are present "id" wins: {"shopid":5,"id":9}
			// leaves shopid 9.
			if (contactsJsonData.has("id")) {
				setShopid(contactsJsonData.getInt("id"));
			}
			if (contactsJsonData.has("call_tel_num")) {
				setCall_tel_num(contactsJsonData.optString("call_tel_num"));
			}
			
			if (contactsJsonData.has("store")) {
				setStore(contactsJsonData.getString("store"));
			}

			if (contactsJsonData.has("headpic")) {
				setHeadpic(contactsJsonData.getString("headpic"));
			}

			// 设置聊天的账号
			if (contactsJsonData.has("im")) {
				setIm(contactsJsonData.getString("im"));
			}

			// 解析用户擅长的业务
			if (contactsJsonData.has("major")) {
				// Gson parses the value's text as a JSON array, so ["a","b"] becomes a two-element
				// array. Text that is not an array makes Gson throw its own runtime exception,
				// which the JSONException catch does not handle.
				Gson gson = new GsonBuilder().serializeNulls().create();
				major = gson.fromJson(contactsJsonData.getString("major"), String[].class);
			}

			// 设置是否为vip
			if (contactsJsonData.has("vip")) {
				setVip(contactsJsonData.getInt("vip"));
			}

			if (contactsJsonData.has("usejuan")) {
				setUsejuan(contactsJsonData.getInt("usejuan"));
			}

			// 设置顶的人数
			if (contactsJsonData.has("ding")) {
				setDing(contactsJsonData.getInt("ding"));
			}

			// 设置店铺地址
			if (contactsJsonData.has("address")) {
				setAddress(contactsJsonData.getString("address"));
			}

			// 原始电话字段文本
			if (contactsJsonData.has("tel")) {
				setTels(contactsJsonData.optString("tel"));
			}

			// 经营范围
			if (contactsJsonData.has("jingying")) {
				setJingying(contactsJsonData.getString("jingying"));
			}
			
			// 电话字段可能是 JSON 数组，也可能是单个号码
			if (contactsJsonData.has("tel")) {
				String tempTel = contactsJsonData.getString("tel").trim();
				Log.e("=============", tempTel);
				if (!StringUtil.isEmpty(tempTel)) {
					// The check only needs a "[" anywhere and a "]" past the first character. For
					// example, ["123","456"] fills tel with two entries, while 12345 becomes
					// oneTel. An empty trimmed value sets neither.
					if (tempTel.indexOf("[") > -1 && tempTel.indexOf("]") > 0) {
						Gson gson = new GsonBuilder().serializeNulls().create();
						tel = gson.fromJson(contactsJsonData.getString("tel"), String[].class);
					} else {
						setOneTel(tempTel);
					}
				}
			}

			// 设置点击次数
			if (contactsJsonData.has("click")) {
				setClick(contactsJsonData.getInt("click"));
			}

			if (contactsJsonData.has("satisfied")) {
				// getDouble also accepts numeric strings such as "0.29"; other text throws and
				// ends the parse.
				Double doubleSatisfied = contactsJsonData.getDouble("satisfied");
				// The fraction is scaled and rounded to a whole percent: 0.29 gives 29%.
				setSatisfied(String.valueOf(Math.round(doubleSatisfied * 100)) + "%");
			}

			if (contactsJsonData.has("zan")) {
				setZan(contactsJsonData.getInt("zan"));
			}

			if (contactsJsonData.has("iszan")) {
				setIszan(contactsJsonData.getInt("iszan"));
			}

			if (contactsJsonData.has("mobile")) {
				setMobile(contactsJsonData.getString("mobile"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Both directions go through QuickSetParcelableUtil, so what read expects must stay in step
	 * with what write produces for this class.
	 */
	public static final Parcelable.Creator<ContactsInfo> CREATOR = new Parcelable.Creator<ContactsInfo>() {

		@Override
		public ContactsInfo createFromParcel(Parcel source) {
			return QuickSetParcelableUtil.read(source, ContactsInfo.class);
		}

		@Override
		public ContactsInfo[] newArray(int size) {
			return new ContactsInfo[size];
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public String getStore() {

		// Trimming is used only for the "null" test, so a name made only of spaces is returned
		// unchanged. The normalized "" is written back to the field.
		if (store == null || store.length() == 0 || store.trim().equals("null")) {
			store = "";
		}

		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getCall_tel_num() {
		return call_tel_num;
	}

	public void setCall_tel_num(String call_tel_num) {
		this.call_tel_num = call_tel_num;
	}

	public String getIm() {
		return im;
	}

	public void setIm(String im) {
		this.im = im;
	}

	public String[] getMajor() {
		return major;
	}

	public void setMajor(String[] major) {
		this.major = major;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getTels() {
		return tels;
	}

	public void setTels(String tels) {
		this.tels = tels;
	}

	public int getUsejuan() {
		return usejuan;
	}

	public void setUsejuan(int usejuan) {
		this.usejuan = usejuan;
	}

	public int getDing() {
		return ding;
	}

	public void setDing(int ding) {
		this.ding = ding;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getJingying() {
		return jingying;
	}

	public void setJingying(String jingying) {
		this.jingying = jingying;
	}

	public String[] getTel() {
		return tel;
	}

	public void setTel(String[] tel) {
		this.tel = tel;
	}

	public int getClick() {
		return click;
	}

	public void setClick(int click) {
		this.click = click;
	}

	public String getSatisfied() {
		return satisfied;
	}

	public void setSatisfied(String satisfied) {
		this.satisfied = satisfied;
	}

	public int getZan() {
		return zan;
	}

	public void setZan(int zan) {
		this.zan = zan;
	}

	public int getIszan() {
		return iszan;
	}

	public void setIszan(int iszan) {
		this.iszan = iszan;
	}

	@Override
	public int compareTo(Object another) {
		return 0;
	}

	public String getOneTel() {
		return oneTel;
	}

	public void setOneTel(String oneTel) {
		this.oneTel = oneTel;
	}

}
