/*
 * Requests the points-shop home data for a user and page and parses it into an Info holding the
 * user's points, a lottery image and the goods list. parser builds an Info only when code is "1".
 * Otherwise it returns null, setting TOAST to a re-login message for "1102" and leaving TOAST
 * unset for any other code.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import com.melvebex.weiqipei4s.MyAsyGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("home/jifen/index")
public class GetHome_Index_Jifen extends MyAsyGet<GetHome_Index_Jifen.Info> 
{

	public String userid;// (string, optional): 用户ID ,
	public String token;// (string, optional): 用户token ,
	public String pageid;// (string, optional): 页码 ,

	public GetHome_Index_Jifen(String userid, String token,String pageid,
			AsyCallBack<Info> cb) 
	{
		super(cb);
		this.userid = userid;
		this.token = token;
		this.pageid = pageid;
	}

	@Override
	protected Info parser(JSONObject jo) 
	{
		Info info = null;
		String code = jo.optString("code");
		if (code.equals("1")) 
		{
			info =new Info();
			JSONObject dataObj = jo.optJSONObject("data");
			info.jifen = dataObj.optString("jifen");
			info.choujiang_img = dataObj.optString("choujiang_img");
			// Each entry of data.duihuan becomes one JifenShangChengBean, kept in the same order.
			JSONArray resArr = dataObj.optJSONArray("duihuan");
			for (int i = 0; i < resArr.length(); i++) 
			{
				JifenShangChengBean picBean = new JifenShangChengBean();
				JSONObject obj = resArr.optJSONObject(i);
				picBean.id= obj.optString("id");//(string, optional): 兑换商品ID ,
				picBean.title= obj.optString("title");//(string, optional): 兑换商品标题 ,
				picBean.jifen= obj.optString("jifen");//(string, optional): 所需积分 ,
				picBean.price= obj.optString("price");//(string, optional): 物品对应的金额 ,
				picBean.create_time= obj.optString("create_time");//(string, optional): 创建时间 ,
				picBean.head_img= obj.optString("head_img");
				// Every bean gets the same top-level data.jifen, so each item carries the user's
				// point balance alongside its own price in points.
				picBean.yonghujifen = dataObj.optString("jifen");
				info.duihuans.add(picBean);
			}
			
			TOAST = "获取成功";
		} else if (code.equals("1102")) {
			TOAST = "请重新登录";
		}
		return info;
	}

	public static class Info 
	{
		public List<JifenShangChengBean> duihuans = new ArrayList<JifenShangChengBean>();
		public String choujiang_img;
		public String jifen;
	}
}
