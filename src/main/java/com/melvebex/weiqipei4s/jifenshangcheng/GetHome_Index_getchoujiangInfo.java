/*
 * Loads the details of one prize draw, chosen by the id passed with the user id and token,
 * together with the prizes it offers. When the response "code" is "1", parser copies the scalar
 * fields of the "data" object into Info. It then turns each element of the "ext_param" array, in
 * order, into a ChouJiangListViewBean. Other codes return null, and "1102" sets a
 * please-log-in-again message. GuaJiangActivity uses the result for its banner, description,
 * per-draw cost and prize list.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import com.melvebex.weiqipei4s.MyAsyGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/jifen/getchoujiangInfo")
public class GetHome_Index_getchoujiangInfo extends MyAsyGet<GetHome_Index_getchoujiangInfo.Info> {

	public String userid,token,id;
	public GetHome_Index_getchoujiangInfo(String userid,String token,String id,
			AsyCallBack<Info> back) {
		super(back);
		this.userid = userid;
		this.token = token;
		this.id = id;
	}
	
	@Override
	protected Info parser(JSONObject jsonObject) {
		Info info = null;
		String code = jsonObject.optString("code");
		if (code.equals("1")) {
			info = new Info();
			JSONObject data = jsonObject.optJSONObject("data");
			// All values stay strings as sent, so numeric fields such as jilv_sum and jifen have
			// to be parsed by whoever needs them as numbers.
			info.id = data.optString("id");
			info.desc = data.optString("desc");
			info.status = data.optString("status");
			info.jilv_sum = data.optString("jilv_sum");
			info.jifen = data.optString("jifen");
			info.img = data.optString("img");
			info.create_time = data.optString("create_time");
			JSONArray duihuan = data.optJSONArray("ext_param");
			for(int i = 0 ; i < duihuan.length() ; i++){
				ChouJiangListViewBean bean = new ChouJiangListViewBean();
				JSONObject jo = duihuan.optJSONObject(i);
				bean.id = jo.optString("id");
				bean.title = jo.optString("title");
				bean.item = jo.optString("item");
				bean.num = jo.optString("num");
				info.duihuans.add(bean);
			}
			TOAST = "获取成功";
		} else if(code.equals("1102")) {
			TOAST = "请重新登录";
		}
		return info;
	}
	
	public static class Info {
		/**id*/
		public String id;
		/**情况说明*/
		public String desc;
		/**状态*/
		public String status;
		/**中奖几率*/
		public String jilv_sum;
		/**消耗积分*/
		public String jifen;
		/**图片路径*/
		public String img;
		/**创建时间*/
		public String create_time;
		public List<ChouJiangListViewBean> duihuans = new ArrayList<ChouJiangListViewBean>();
	}
    
}
