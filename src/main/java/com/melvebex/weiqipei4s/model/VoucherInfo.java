/*
 * Holds a voucher's id, title, face value, usage terms, points cost, count and expiry, read from a
 * JSON object or set through the setters.
 */
package com.melvebex.weiqipei4s.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金券
 */
public class VoucherInfo extends BaseModel {

	/**
	 * 编号
	 */
	private int id;
	/**
	 * 名称
	 */
	private String title;
	/**
	 * 面额
	 */
	private float money;
	/**
	 * 使用条件
	 */
	private String description;
	/**
	 * 兑换所需积分
	 */
	private int points;
	/**
	 * 张数
	 */
	private int num;
	/**
	 * 有效期
	 */
	private String expire;

	public VoucherInfo() {
		super();
	}

	public VoucherInfo(JSONObject json) {
		// Keys are optional and read in order in one try. Absent keys keep null or 0, and a read
		// that throws prints the error and leaves the later fields unset.
		try {
			if (json.has("id")) {
				this.setId(json.getInt("id"));
			}
			if (json.has("title")) {
				this.setTitle(json.getString("title"));
			}
			if (json.has("money")) {
				// The value is read as a double and narrowed to float, so it keeps about seven
				// significant digits; 12.5 stays exact, while 0.1 becomes the nearest float.
				this.setMoney((float) json.getDouble("money"));
			}
			if (json.has("description")) {
				this.setDescription(json.getString("description"));
			}
			if (json.has("jifen")) {
				// The server's jifen key fills points, the cost to redeem the voucher.
				this.setPoints(json.getInt("jifen"));
			}
			if (json.has("num")) {
				this.setNum(json.getInt("num"));
			}
			if (json.has("expire")) {
				this.setExpire(json.getString("expire"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}
}
