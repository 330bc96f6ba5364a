package com.melvebex.weiqipei4s.api.web;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;

/**
 * 地址管理接口
 */
public class AddressWeb extends BaseWeb{
	public static final String  MODULE_NAME = "home";
	public static final String TABLE_ADDRESS = "address";
	/**
	 * 收货地址列表
	 * @param userid, token
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement index(int userid,String token) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ADDRESS, "index","userid",userid, "token",token);
	}	
	/**
	 * 添加地址
	 * @param userid 用户id, sheng,shi,xian 省市县,address:地址,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement addaddress(int userid,String token,String sheng,String shi,
			String xian, String address,String phone,String name) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ADDRESS, "addaddress", "userid",userid,"token",token,"sheng",sheng,"shi",shi,"xian",xian,"address",address,"phone",phone,"name",name);
	}	
	/**
	 * 修改地址
	 * @param userid 用户id, sheng,shi,xian 省市县,address:地址,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement updateaddress(int userid,String token,String sheng,String shi,
			String xian, String address,String phone,String name,int defaults,int id) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ADDRESS, "updateaddress", "userid",userid,"token",token,"sheng",sheng,"shi",shi,"xian",xian,"address",address,"phone",phone,"name",name,"id",id,"defaults",defaults);
	}	
	/**
	 * 删除地址
	 * @param userid 用户id, id：地址id,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement delete(int userid,String token,int id) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ADDRESS, "delete", "userid",userid,"token",token,"id",id);
	}	
}
