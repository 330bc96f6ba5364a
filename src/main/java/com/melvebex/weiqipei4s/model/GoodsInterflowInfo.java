/*
 * Holds one row with a title and the value of the createtime key, read from a JSON object. It is
 * passed between components as a Parcelable whose two directions both delegate to
 * QuickSetParcelableUtil.
 */
package com.melvebex.weiqipei4s.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvebex.weiqipei4s.utils.QuickSetParcelableUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流或订单信息的一行
 */
public class GoodsInterflowInfo extends BaseModel implements Parcelable {

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 内容
	 */
	private String createtime;

	public GoodsInterflowInfo() {
		super();
	}

	public GoodsInterflowInfo(JSONObject json) {
		// Missing keys leave the field null; a read that throws is printed and the read after it,
		// if any, is skipped.
		try {
			if (json.has("title")) {
				this.setTitle(json.getString("title"));
			}
			if (json.has("createtime")) {
				this.setCreatetime(json.getString("createtime"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Android looks up this public static final CREATOR by name to rebuild the object from a
	 * Parcel. It must use the same helper and class that writeToParcel writes with.
	 */
	public static final Creator<GoodsInterflowInfo> CREATOR = new Creator<GoodsInterflowInfo>() {
		@Override
		public GoodsInterflowInfo createFromParcel(Parcel source) {
			return QuickSetParcelableUtil.read(source, GoodsInterflowInfo.class);
		}

		@Override
		public GoodsInterflowInfo[] newArray(int size) {
			return new GoodsInterflowInfo[size];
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
