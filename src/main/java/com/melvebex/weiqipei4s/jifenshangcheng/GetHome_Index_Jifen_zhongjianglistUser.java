/*
 * Fetches a page of the current user's prize-draw records and turns them into a list of beans. The
 * constructor stores the user id, token and page id on public fields. Only a response "code" of
 * "1" yields an Info: each element of the "data" array is copied field by field into a
 * ZhongJiangJiLuBean. Any other code returns null, and "1102" also sets a please-log-in-again
 * message.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import com.melvebex.weiqipei4s.MyAsyGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/jifen/zhongjianglistUser")
public class GetHome_Index_Jifen_zhongjianglistUser extends MyAsyGet<GetHome_Index_Jifen_zhongjianglistUser.Info> {

	public String userid,token,pageid;
	public GetHome_Index_Jifen_zhongjianglistUser(String userid,String token,String pageid,
			AsyCallBack<Info> back) {
		super(back);
		this.userid = userid;
		this.token = token;
		this.pageid = pageid;
	}
	
	@Override
	protected Info parser(JSONObject jsonObject) {
		Info info = null;
		// optString gives an empty string for a missing code, so that case falls through both
		// branches and returns null without setting TOAST.
		String code = jsonObject.optString("code");
		if (code.equals("1")) {
			info = new Info();
			JSONArray duihuan = jsonObject.optJSONArray("data");
			// Beans are added in array order, and an empty array still yields an Info with an
			// empty list rather than null.
			for(int i = 0 ; i < duihuan.length() ; i++){
				ZhongJiangJiLuBean bean = new ZhongJiangJiLuBean();
				JSONObject jo = duihuan.optJSONObject(i);
				bean.id = jo.optString("id");
				bean.userid = jo.optString("userid");
				bean.send_status = jo.optString("send_status");
				bean.phone = jo.optString("phone");
				bean.address = jo.optString("address");
				bean.lianxiren = jo.optString("lianxiren");
				bean.jifen = jo.optString("jifen");
				bean.create_time = jo.optString("create_time");
				bean.is_zhongjiang = jo.optString("is_zhongjiang");
				bean.zhongjiang_desc = jo.optString("zhongjiang_desc");
				info.duihuans.add(bean);
			}
			TOAST = "获取成功";
		} else if(code.equals("1102")) {
			TOAST = "请重新登录";
		}
		return info;
	}
	
	public static class Info {
		public List<ZhongJiangJiLuBean> duihuans = new ArrayList<ZhongJiangJiLuBean>();
	}
    
}
