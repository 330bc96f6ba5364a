/*
 * Holds a car type's id, name and image, read from a JSON object or set through the setters.
 */
package com.melvebex.weiqipei4s.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型
 */
public class CarTypeInfo extends BaseModel {

	/**
	 * 编号
	 */
	private String id;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 图片
	 */
	private String img;

	public CarTypeInfo() {
		super();
	}

	public CarTypeInfo(JSONObject json) {
		// Absent keys leave their fields null; a JSONException is only printed, and any keys after
		// the failing read stay unset.
		try {
			if (json.has("id")) {
				this.setId(json.getString("id"));
			}
			if (json.has("name")) {
				this.setName(json.getString("name"));
			}
			if (json.has("img")) {
				this.setImg(json.getString("img"));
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
