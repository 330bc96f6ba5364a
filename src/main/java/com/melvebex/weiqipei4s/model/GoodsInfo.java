/*
 * Holds a shop item's id, title, image, price and description, read from a JSON object or set
 * through the setters. The price is kept as the text the JSON gives, not as a number.
 */
package com.melvebex.weiqipei4s.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺商品
 */
public class GoodsInfo extends BaseModel {

	/**
	 * 编号
	 */
	private String id;
	/**
	 * 名称
	 */
	private String title;
	/**
	 * 图片
	 */
	private String img;
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 介绍
	 */
	private String desc;

	public GoodsInfo() {
		super();
	}

	public GoodsInfo(JSONObject json) {
		// Keys are read in order inside one try. Absent keys leave null, and a failing read stops
		// the remaining reads, with the exception only printed.
		try {
			if (json.has("id")) {
				this.setId(json.getString("id"));
			}
			if (json.has("title")) {
				this.setTitle(json.getString("title"));
			}
			if (json.has("img")) {
				this.setImg(json.getString("img"));
			}
			if (json.has("price")) {
				this.setPrice(json.getString("price"));
			}
			if (json.has("desc")) {
				this.setDesc(json.getString("desc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
