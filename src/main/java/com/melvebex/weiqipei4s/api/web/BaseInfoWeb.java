package com.melvebex.weiqipei4s.api.web;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;

/**
 * 基本信息接口 
 */
public class BaseInfoWeb extends BaseWeb{
	public static final String  MODULE_NAME = "home";
	public static final String TABLE_BASEINFO = "base";
	/**
	 * 车辆品牌联动
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement cartype() throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_BASEINFO, "cartype", "", "");
	}	
	/**
	 * 首页切换城市,获取城市广告
	 * @param provincecode 
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement gethomebanner(String provincecode) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_BASEINFO, "gethomebanner", "provincecode", provincecode);
	}	
	/**
	 * 地址选择 
	 * @param param 1-3 1-获取省级 2-获取市级  3-获取县级
	 * @param provinceCode 获取市级是传递的省id，获取县级是传递的市id
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement getaddress(String param,String provinceCode) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_BASEINFO, "getaddress","param",param,"provinceCode",provinceCode);
	}
	/**
	 * 支付说明接口 
	 * @param id 
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement html5(int id) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_BASEINFO, "html5","id",id);
	}

	/**
	 * 服务说明接口
	 * @param field
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement system(String field) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_BASEINFO, "system","field",field);
	}

}
