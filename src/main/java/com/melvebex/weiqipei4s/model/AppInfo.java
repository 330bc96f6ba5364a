/*
 * Holds app-wide settings parsed from one JSON object: a startup page, version data for two
 * clients under "4s" and "seller", and several numeric and text settings. Every key is optional,
 * and a missing key leaves the field null or 0. The nested sections arrive as text and are parsed
 * again, so one bad section can stop the rest. Parceling uses the same QuickSetParcelableUtil
 * helper on both sides.
 */
package com.melvebex.weiqipei4s.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvebex.weiqipei4s.utils.QuickSetParcelableUtil;
import com.melvebex.weiqipei4s.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo extends BaseModel implements Parcelable {
	/**
	 * Kept as text, unlike the numeric settings.
	 */
	private String id;
	// 签到
	private int qiandao;
	// 收货日期
	private int shouhuo_date;
	// 注册积分
	private int regeditjifen;
	// 分享积分
	private int sharejifen;
	//查看下单赠送的积分比例
	private String shoppingjifen;
	//手机
	private String systime_tel;
	//顶部信息
	private String coupon_topline;
	//启动页
	private Html5Info qidongye;
	//检测版本的路径
	private String fPath;
	//检测版本号
	private String fVersion;
	//检测版本的路径
	private String sPath;
	//检测版本号
	private String sVersion;

	/**
	 * Filled only from the "4s" section; the "seller" section has no message read.
	 */
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public AppInfo() {
		super();
	}

	/**
	 * Sections are read first and scalar keys after them, and any JSONException stops the rest. If
	 * "4s" holds text that is not JSON, the startup page is already set, but the seller data,
	 * coupon_topline, systime_tel and the numeric settings stay null or 0.
	 */
	public AppInfo(JSONObject appJsonData) {
		try {
			if(appJsonData.has("qidongye")){
				String strH = appJsonData.getString("qidongye");
				// The text is checked before parsing because new JSONObject on an empty string
				// throws, which would skip every later key.
				if (!StringUtil.isEmpty(strH)) {
					JSONObject jbH = new JSONObject(strH);
					Html5Info tempHIF = new Html5Info(jbH);
					this.setQidongye(tempHIF);
				}
			}
			// In the "4s" section, version, path and message are each optional.
			if(appJsonData.has("4s")){
				String fStr=appJsonData.getString("4s");
				if (!StringUtil.isEmpty(fStr)) {
					JSONObject f=new JSONObject(fStr);

					if(f.has("version")){
						this.setfVersion(f.getString("version"));
					}
					if(f.has("path")){
						this.setfPath(f.getString("path"));
					}
					if(f.has("message")){
						this.setMessage(f.getString("message"));
					}

				}
			}
			// The "seller" section has the same shape, but only version and path are read.
			if(appJsonData.has("seller")){
				String sStr=appJsonData.getString("seller");
				if (!StringUtil.isEmpty(sStr)) {
					JSONObject s=new JSONObject(sStr);
					if(s.has("version")){
						this.setsVersion(s.getString("version"));
					}
					if(s.has("path")){
						this.setsPath(s.getString("path"));
					}
				}
			}


			if (appJsonData.has("coupon_topline")) {
				this.setCoupon_topline(appJsonData.getString("coupon_topline"));
			}
			if (appJsonData.has("systime_tel")) {
				this.setSystime_tel(appJsonData.getString("systime_tel"));
			}
			if (appJsonData.has("shoppingjifen")) {
				this.setShoppingjifen(appJsonData.getString("shoppingjifen"));
			}
			if (appJsonData.has("id")) {
				this.setId(appJsonData.getString("id"));
			}
			if (appJsonData.has("qiandao")) {
				// getInt accepts a number or a numeric string such as "5". A non-numeric value
				// throws, so shouhuo_date, regeditjifen and sharejifen stay 0.
				this.setQiandao(appJsonData.getInt("qiandao"));
			}
			if (appJsonData.has("shouhuo_date")) {
				this.setShouhuo_date(appJsonData.getInt("shouhuo_date"));
			}
			if (appJsonData.has("regeditjifen")) {
				this.setRegeditjifen(appJsonData.getInt("regeditjifen"));
			}
			if (appJsonData.has("sharejifen")) {
				this.setSharejifen(appJsonData.getInt("sharejifen"));
			}
			} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
		@Override
		public AppInfo createFromParcel(Parcel source) {
			// Reading and writing both delegate to one helper, which is handed the class here and
			// the object in writeToParcel.
			return QuickSetParcelableUtil.read(source, AppInfo.class);
		}

		@Override
		public AppInfo[] newArray(int size) {
			return new AppInfo[size];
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getQiandao() {
		return qiandao;
	}

	public void setQiandao(int qiandao) {
		this.qiandao = qiandao;
	}

	public int getShouhuo_date() {
		return shouhuo_date;
	}

	public void setShouhuo_date(int shouhuo_date) {
		this.shouhuo_date = shouhuo_date;
	}

	public int getRegeditjifen() {
		return regeditjifen;
	}

	public void setRegeditjifen(int regeditjifen) {
		this.regeditjifen = regeditjifen;
	}

	public int getSharejifen() {
		return sharejifen;
	}

	public void setSharejifen(int sharejifen) {
		this.sharejifen = sharejifen;
	}

	public String getShoppingjifen() {
		return shoppingjifen;
	}

	public void setShoppingjifen(String shoppingjifen) {
		this.shoppingjifen = shoppingjifen;
	}

	public String getSystime_tel() {
		return systime_tel;
	}

	public void setSystime_tel(String systime_tel) {
		this.systime_tel = systime_tel;
	}

	public String getCoupon_topline() {
		return coupon_topline;
	}

	public void setCoupon_topline(String coupon_topline) {
		this.coupon_topline = coupon_topline;
	}

	public Html5Info getQidongye() {
		return qidongye;
	}

	public void setQidongye(Html5Info qidongye) {
		this.qidongye = qidongye;
	}

	public String getfVersion() {
		return fVersion;
	}

	public void setfVersion(String fVersion) {
		this.fVersion = fVersion;
	}

	public String getfPath() {
		return fPath;
	}

	public void setfPath(String fPath) {
		this.fPath = fPath;
	}

	public String getsVersion() {
		return sVersion;
	}

	public void setsVersion(String sVersion) {
		this.sVersion = sVersion;
	}

	public String getsPath() {
		return sPath;
	}

	public void setsPath(String sPath) {
		this.sPath = sPath;
	}
}
