/*
 * Sends a user's address for a won lottery prize identified by choujiang_shoping_id. On code "1"
 * parser returns an Info whose data is the response's data field as text. For "1103" and "20006"
 * it copies the server message into TOAST, and for those or any other code it returns null.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import com.melvebex.weiqipei4s.MyAsyGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("home/jifen/setzhongjiang")
public class GetHome_Index_Jifen_setzhongjiang extends MyAsyGet<GetHome_Index_Jifen_setzhongjiang.Info>
{

	public String userid;// (string, optional): <用户id> ,
	public String token;// (string, optional): <用户token> ,
	public String address;// (string, optional): <中奖项的地址> ,
	public String choujiang_shoping_id;// (string, optional): <用户中奖后，设置物品的id> ,

	public GetHome_Index_Jifen_setzhongjiang(String userid, String token,String address,
			String choujiang_shoping_id,AsyCallBack<Info> cb) 
	{
		super(cb);
		this.userid = userid;
		this.token = token;
		this.address = address;
		this.choujiang_shoping_id = choujiang_shoping_id;
	}

	@Override
	protected Info parser(JSONObject jo) 
	{
		Info info = null;
		String code = jo.optString("code");
		if (code.equals("1")) 
		{
			info = new Info();
			// optString gives the text of data whatever its JSON type, or an empty string when it
			// is absent.
			info.data = jo.optString("data");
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
		public String data;
	}
}
