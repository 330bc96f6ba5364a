/*
 * Holds a page's title, content, type and image, read from a JSON object or set by hand, and
 * parcelled through QuickSetParcelableUtil in both directions.
 */
package com.melvebex.weiqipei4s.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvebex.weiqipei4s.utils.QuickSetParcelableUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页内容
 */
public class Html5Info extends BaseModel implements Parcelable {

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 类型：0 网址，1 html
	 */
	private int type;
	/**
	 * 图片
	 */
	private String img;

	public Html5Info() {
		super();
	}

	public Html5Info(JSONObject json) {
		// Each key is optional; absent ones leave null or, for type, 0, which per the field's note
		// marks content as a web address. A read that throws is printed and stops the keys after
		// it.
		try {
			if (json.has("title")) {
				this.setTitle(json.getString("title"));
			}
			if (json.has("content")) {
				this.setContent(json.getString("content"));
			}
			if (json.has("type")) {
				this.setType(json.getInt("type"));
			}
			if (json.has("img")) {
				this.setImg(json.getString("img"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Android finds this CREATOR by name when unparcelling; it and writeToParcel must use the same
	 * helper and class.
	 */
	public static final Creator<Html5Info> CREATOR = new Creator<Html5Info>() {
		@Override
		public Html5Info createFromParcel(Parcel source) {
			return QuickSetParcelableUtil.read(source, Html5Info.class);
		}

		@Override
		public Html5Info[] newArray(int size) {
			return new Html5Info[size];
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
