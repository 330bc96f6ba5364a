/*
 * Holds one banner's image, type and content, read from a JSON object or set through the setters.
 */
package com.melvebex.weiqipei4s.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页广告
 */
public class BannerInfo extends BaseModel {

	/**
	 * 图片
	 */
	private String img;
	/**
	 * 类型：0 网址，1 店铺id，2 html
	 */
	private int type;
	/**
	 * 内容
	 */
	private String content;

	public BannerInfo() {
		super();
	}

	public BannerInfo(JSONObject json) {
		try {
			if (json.has("img")) {
				this.setImg(json.getString("img"));
			}
			// A missing type leaves 0. A value that getInt cannot convert throws, the catch only
			// prints it, and content after it is then not read.
			if (json.has("type")) {
				this.setType(json.getInt("type"));
			}
			if (json.has("content")) {
				this.setContent(json.getString("content"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
