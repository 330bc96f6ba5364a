package com.melvebex.weiqipei4s.jifenshangcheng;

import com.melvebex.weiqipei4s.MyAsyGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of referral rewards, plus the user's remaining points and total points gained.
 */
@HttpInlet("home/jifen/tuijianJiangli")
public class GetHome_Index_Jifen_tuijianJiangli extends MyAsyGet<GetHome_Index_Jifen_tuijianJiangli.Info> 
{

	public String userid;// (string, optional): <用户id> ,
	public String token;// (string, optional): <用户token> ,
	public String pageid;// (string, optional): <页码> ,

	public GetHome_Index_Jifen_tuijianJiangli(String userid, String token,
			String pageid, AsyCallBack<Info> cb) {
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
		if (code.equals("1")) {
			info =new Info();
			JSONObject dataObj = jo.optJSONObject("data");
			// Rows sit under data.list, next to the two point totals read below.
			JSONArray resArr = dataObj.optJSONArray("list");
			info.jifen = dataObj.optString("jifen");//(string, optional): <剩余积分> ,
			info.zeng_jifen = dataObj.optString("zeng_jifen");//(string, optional): <总增加积分> ,
			for (int i = 0; i < resArr.length(); i++) 
			{
				TuiJianYouJiangBean picBean = new TuiJianYouJiangBean();
				JSONObject obj = resArr.optJSONObject(i);
				picBean.id= obj.optString("id");	//(string, optional): <id> ,
				picBean.userid= obj.optString("userid");//(string, optional): <推荐的用户id> ,
				picBean.zhuce_id= obj.optString("zhuce_id");//(string, optional): <被推荐的用户的注册id> ,
				picBean.status= obj.optString("status");//(string, optional): <0未奖励;1已奖励> ,
				picBean.get_jifen= obj.optString("get_jifen");//(string, optional): <获得积分> ,
				picBean.create_time= obj.optString("create_time");//(string, optional): <创建时间> ,
				picBean.phone= obj.optString("phone");//(string, optional): <被推荐用户的手机号> ,
				// Rows keep server order. Merging pages is left to the caller.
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
		public List<TuiJianYouJiangBean> duihuans = new ArrayList<TuiJianYouJiangBean>();
		public String jifen;//(string, optional): <剩余积分> ,
		public String zeng_jifen ;//(string, optional): <总增加积分> ,
		public String choujiang_img;
	}
}
