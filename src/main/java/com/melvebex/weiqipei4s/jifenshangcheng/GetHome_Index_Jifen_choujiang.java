/*
 * Sends a lottery draw request for a user and lottery id. On code "1" it parses data into an Info
 * with the drawn item, its title, the lottery id and choujiang_shoping_id, which shares its name
 * with the parameter GetHome_Index_Jifen_setzhongjiang takes. For codes "1103" and "20006" TOAST
 * is the server's message, and for those or any other code parser returns null.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import com.melvebex.weiqipei4s.MyAsyGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("home/jifen/choujiang")
public class GetHome_Index_Jifen_choujiang extends MyAsyGet<GetHome_Index_Jifen_choujiang.Info>
{

	public String userid;// (string, optional): <用户id> ,
	public String token;// (string, optional): <用户token> ,
	public String id;// (string, optional): <抽奖id> ,

	public GetHome_Index_Jifen_choujiang(String userid, String token,String id,
	  AsyCallBack<Info> cb) {
  super(cb);
  this.userid = userid;
  this.token = token;
  this.id = id;
}

	@Override
	protected Info parser(JSONObject jo) 
	{
		Info info = null;
		String code = jo.optString("code");
		if (code.equals("1")) {
			info = new Info();
			JSONObject dataObj = jo.optJSONObject("data");
				// optString turns the item value into its JSON text, even when the field holds an
				// object.
				info.item=dataObj .optString("item")	;	//(object, optional): <说明有机会> ,
				info.title=dataObj.optString("title")		;//(string, optional): <奖品title> ,
				info.id = dataObj.optString("id")			;//(string, optional): <抽奖id> ,
				info.choujiang_shoping_id=dataObj .optString("choujiang_shoping_id");
			TOAST = "获取成功";
		} else if (code.equals("1103")) {
			TOAST = jo.optString("message");
		}else if (code.equals("20006")) {
			TOAST = jo.optString("message");
		}
		return info;
	}

	public static class Info 
	{
		public String item	;//(object, optional): <说明有机会> ,
		public String title	;//(string, optional): <奖品title> ,
		public String id	;//(string, optional): <抽奖id> ,
		public String choujiang_shoping_id;
	}
}
