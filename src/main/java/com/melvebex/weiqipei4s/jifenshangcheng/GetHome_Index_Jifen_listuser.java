package com.melvebex.weiqipei4s.jifenshangcheng;

import com.melvebex.weiqipei4s.MyAsyGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the user's exchange records. pageid is sent as a string, starting at "1".
 */
@HttpInlet("home/jifen/listuser")
public class GetHome_Index_Jifen_listuser extends MyAsyGet<GetHome_Index_Jifen_listuser.Info> 
{

	public String userid;// (string, optional): <用户id> ,
	public String token;// (string, optional): <用户token> ,
	public String pageid;// (string, optional): <页码> ,

	
	public GetHome_Index_Jifen_listuser(String userid, String token,
            String pageid, AsyCallBack<Info> cb) 
	{
		super(cb);
		this.userid = userid;
		this.token = token;
		this.pageid = pageid;
	}

	@Override
	protected Info parser(JSONObject jo) 
	{
		// The result is null unless code is 1. Code 1102 only sets a re-login toast.
		Info info = null;
		String code = jo.optString("code");
		if (code.equals("1")) 
		{
			info =new Info();
			// Here data is a top-level array, not an object holding a list.
			JSONArray resArr = jo.optJSONArray("data");
			// An empty array still gives a non-null Info with an empty list, which the screen
			// reads as the last page.
			for (int i = 0; i < resArr.length(); i++) 
			{
				DuiHuanJiLuBean picBean = new DuiHuanJiLuBean();
				JSONObject obj = resArr.optJSONObject(i);
				picBean.id= obj.optString("id");	//(string, optional): <id> ,
				picBean.userid= obj.optString("userid");		//(string, optional): <用户id> ,
				picBean.send_status= obj.optString("send_status");//(string, optional): <状态;1未发货;2已发货> ,
				picBean.phone= obj.optString("phone");	//(string, optional): <联系电话> ,
				picBean.address= obj.optString("address");	//(string, optional): <地址> ,
				picBean.lianxiren= obj.optString("lianxiren");//(string, optional): <联系人> ,
				// jifen is the unit price, and zong_jifen is the total for num items.
				picBean.jifen= obj.optString("jifen");		//(string, optional): <单价> ,
				picBean.create_time= obj.optString("create_time");//(string, optional): <兑换时间> ,
				picBean.jifen_shop_id= obj.optString("jifen_shop_id");//(string, optional): <商品id> ,
				picBean.num= obj.optString("num");		//(string, optional): <购买数量> ,
				picBean.zong_jifen= obj.optString("zong_jifen");		//(string, optional): <合计> ,
				
				
				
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
		public List<DuiHuanJiLuBean> duihuans = new ArrayList<DuiHuanJiLuBean>();
	}
}
