package com.melvebex.weiqipei4s.jifenshangcheng;

import com.melvebex.weiqipei4s.MyAsyGet;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one item's detail, including its region names and extra images.
 */
@HttpInlet("home/jifen/shopInfo")
public class GetHome_Index_Jifen_shopInfo extends MyAsyGet<GetHome_Index_Jifen_shopInfo.Info> 
{

	public String userid;// (string, optional): 用户ID ,
	public String token;// (string, optional): 用户token ,
	public String shopid;// (string, optional): 物品id ,

	public GetHome_Index_Jifen_shopInfo(String userid, String token,
			String shopid, AsyCallBack<Info> cb) {
		super(cb);
		this.userid = userid;
		this.token = token;
		this.shopid = shopid;
	}

	@Override
	protected Info parser(JSONObject jo) 
	{
		// The result is null unless code is 1. Code 1102 only sets a re-login toast.
		Info info = null;
		String code = jo.optString("code");
		if (code.equals("1")) {
			info =new Info();
			JSONObject dataobJ = jo.optJSONObject("data");
			info.id = dataobJ.optString("id");	//(string, optional): 物品id ,
			info.title = dataobJ.optString("title");//(string, optional): 物品标题 ,
			info.jifen = dataobJ.optString("jifen");//(string, optional): 所需积分 ,
			info.create_time = dataobJ.optString("create_time");//(string, optional): 创建时间 ,
			info.shangjia_status = dataobJ.optString("shangjia_status");//(string, optional): 上架状态;1全体商家;2部分商家;3不上架 ,
			info.status = dataobJ.optString("status");//(string, optional): 状态;1开启;2禁用 ,
			info.price = dataobJ.optString("price");//(string, optional): 价格 ,
			info.head_img = dataobJ.optString("head_img");	//(string, optional): 主图 ,
			info.desc = dataobJ.optString("desc");//(string, optional): 物品描述 ,
			
			// The address arrives as nested objects. Only the name of sheng, shi and xian is kept,
			// plus the address text; a missing address or region leaves its name null.
			JSONObject address = dataobJ.optJSONObject("address");
			info.sheng = name(address, "sheng");
			info.shi = name(address, "shi");
			info.xian = name(address, "xian");
			info.address = address == null ? null : address.optString("address");
			
			
			// Each img_ext entry becomes one banner bean holding the entry's text form, in array
			// order.
			JSONArray array = dataobJ.optJSONArray("img_ext");
			for (int i = 0; i < array.length(); i++) 
			{
				JifenShangChengXiangQingBannerBean picBean = new JifenShangChengXiangQingBannerBean();
				// A failed read is only logged. The bean is still added with picurl unset, so the
				// banner count always matches the array length.
				try {
					picBean.picurl = array.get(i).toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				info.duihuans.add(picBean);
			}
			
			TOAST = "获取成功";
		} else if (code.equals("1102")) {
			TOAST = "请重新登录";
		}
		return info;
	}

	private static String name(JSONObject address, String region) {
		JSONObject o = address == null ? null : address.optJSONObject(region);
		return o == null ? null : o.optString("name");
	}

	public static class Info 
	{
		public List<JifenShangChengXiangQingBannerBean> duihuans = new ArrayList<JifenShangChengXiangQingBannerBean>();
		public String id;		//(string, optional): 物品id ,
		public String title;	//(string, optional): 物品标题 ,
		public String jifen;	//(string, optional): 所需积分 ,
		public String create_time;//(string, optional): 创建时间 ,
		public String shangjia_status;//(string, optional): 上架状态;1全体商家;2部分商家;3不上架 ,
		public String status;	//(string, optional): 状态;1开启;2禁用 ,
		public String price;	//(string, optional): 价格 ,
		public String head_img;	//(string, optional): 主图 ,
		public String desc;		//(string, optional): 物品描述 ,
		
		public String address;	//(string, optional): 详细地址 ,
		public String sheng;
		public String shi;
		public String xian;
	}
}
