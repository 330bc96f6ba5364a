/*
 * Fetches one content record by id. When the response "code" is "1", it copies the id, title,
 * content and type strings from "data" into Info. Other codes return null, and "1102" sets a
 * please-log-in-again message.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import com.melvebex.weiqipei4s.MyAsyGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("home/base/html5")
public class GetHome_Index_html5 extends MyAsyGet<GetHome_Index_html5.Info> {

	public String id;
	public GetHome_Index_html5(String id,
			AsyCallBack<Info> back) {
		super(back);
		this.id = id;
	}
	
	@Override
	protected Info parser(JSONObject jsonObject) {
		Info info = null;
		String code = jsonObject.optString("code");
		if (code.equals("1")) {
			JSONObject data = jsonObject.optJSONObject("data");
			info = new Info();
			info.id = data.optString("id");
			info.title = data.optString("title");
			info.content = data.optString("content");
			info.type = data.optString("type");
			TOAST = "获取成功";
		} else if(code.equals("1102")) {
			TOAST = "请重新登录";
		}
		return info;
	}
	
	public static class Info {
		public String id;
		public String title;
		public String content;
		public String type;
	}
    
}
