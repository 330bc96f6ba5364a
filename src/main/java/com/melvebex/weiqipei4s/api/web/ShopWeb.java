package com.melvebex.weiqipei4s.api.web;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;

/**
 * 商家信息接口
 */
public class ShopWeb extends BaseWeb{
	public static final String  MODULE_NAME = "home";
	public static final String TABLE_SHOP = "shop";
	/**
	 * 商家列表
	 * @param userid, token, search: 搜索,pageid:页码,provincecode,携带的参数有userid，token（必）
	 * @param tip 排序（0 综合 1时间 2距离）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement getshoplist(int userid,String token,String search,int pageid,String provincecode,int tip) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_SHOP, "getshoplist", "userid",userid, "token",token, "search",search, "pageid",pageid, "provincecode",provincecode, "type",tip);
	}
	/**
	 * 商家详情
	 * @param userid, token, id：商家id 
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement getinfo(int userid,String token,int id) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_SHOP, "getinfo","userid",userid,"token",token,"id",id);
	}
	/**
	 * 拨打商家电话
	 * @param userid, token, shopid：商家id, shop_tel：商家电话
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement getcall_tel_num(String userid,String token,String shopid,String shop_tel) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_SHOP, "call_tel_num","userid",userid,"token",token,"shopid",shopid,"shop_tel",shop_tel);
	}
	/**
	 * 商家商品列表
	 * @param userid,token,id:商家id ,pageid：页码
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement getgoodlist(int userid,String token,int id,int pageid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_SHOP, "getgoodlist", "userid",userid, "token",token, "id",id, "pageid",pageid);
	}
	//	各个模块的入口，主页商家，项目，单品，礼品
	// 1-主页主营搜索（主营为商家，项目，单品）
	// 2-项目搜索
	// 3-单品
	// 4-礼品
	/**
	 * 商家搜索列表
	 * @param userid,token,search:搜索 ,pageid：页码 ,major：值,(1,2,3,4)
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement getsearchshoplist(int userid,String token,String search,int pageid,int major) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_SHOP, "getsearchshoplist","userid",userid,"token",token,"search",search,"pageid",pageid,"major",major);
	}	
	/**
	 * 热搜
	 * @param userid,token
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement hotsearch(int userid,String token) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_SHOP, "hotsearch", "userid",userid,"token",token);
	}	
	/**
	 * 商家点赞
	 * @param userid,token,shopid:商家id
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement zan(int userid,String token,int shopid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_SHOP, "zan", "userid",userid,"token",token,"shopid",shopid);
	}
	/**
	 * 分享积分计积分
	 * @param userid,token,shopid:商家id
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement sharejifen(int userid,String token,int shopid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_SHOP, "sharejifen", "userid",userid,"token",token,"shopid",shopid);
	}
}
