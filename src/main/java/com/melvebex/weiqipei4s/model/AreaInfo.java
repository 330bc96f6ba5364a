/*
 * Holds an area's id, code and name, filled from a JSON object or set by hand, and can travel in a
 * Parcel. Both parcel directions go through QuickSetParcelableUtil with this class, so
 * writeToParcel and CREATOR must change together.
 */
package com.melvebex.weiqipei4s.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvebex.weiqipei4s.utils.QuickSetParcelableUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市县
 */
public class AreaInfo extends BaseModel implements Parcelable {

	/**
	 * 编号
	 */
	private String id;
	/**
	 * 地区编码
	 */
	private String code;
	/**
	 * 名称
	 */
	private String name;

	public AreaInfo() {
		super();
	}

	public AreaInfo(JSONObject json) {
		// Each key is read only if present, so a missing key leaves its field null. One try covers
		// all three reads, so a failed read skips the keys after it and the error is only printed.
		try {
			if (json.has("id")) {
				this.setId(json.getString("id"));
			}
			if (json.has("code")) {
				this.setCode(json.getString("code"));
			}
			if (json.has("name")) {
				this.setName(json.getString("name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static final Creator<AreaInfo> CREATOR = new Creator<AreaInfo>() {
		@Override
		public AreaInfo createFromParcel(Parcel source) {
			return QuickSetParcelableUtil.read(source, AreaInfo.class);
		}

		@Override
		public AreaInfo[] newArray(int size) {
			return new AreaInfo[size];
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
