/*
 * Asks the server to exchange num units of goods shopid for points, to be delivered to address.
 * parser returns an empty Info with a success TOAST on code "1". Code "20003" copies the server
 * message into TOAST, and that or any other code returns null.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import com.melvebex.weiqipei4s.MyAsyGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("home/jifen/shoping")
public class GetHome_Index_Jifen_shoping extends MyAsyGet<GetHome_Index_Jifen_shoping.Info>
{

	public String userid;			// (string, optional): 用户ID ,
	public String token;			// (string, optional): 用户token ,
	public String address;			// (string, optional): 领取地址 ,
	public String num;				// (string, optional): 领取数量 ,
	public String shopid;			// (string, optional): 物品ID ,

	public GetHome_Index_Jifen_shoping(String userid, String token, String address,
			String num, String shopid, AsyCallBack<Info> cb) {
		super(cb);
		this.userid = userid;
		this.token = token;
		this.address = address;
		this.num = num;
		this.shopid = shopid;
	}

	@Override
	protected Info parser(JSONObject jo) 
	{
		Info info = null;
		String code = jo.optString("code");
		if (code.equals("1")) {
			info =new Info();
			TOAST = "兑换成功";
		} else if (code.equals("20003")) {
			TOAST = jo.optString("message");
		}
		return info;
	}

	public static class Info 
	{
		/**
		 * parser never fills this list, so a successful Info always has it empty.
		 */
		public List<DuiHuanJiLuBean> duihuans = new ArrayList<DuiHuanJiLuBean>();
	}
}
