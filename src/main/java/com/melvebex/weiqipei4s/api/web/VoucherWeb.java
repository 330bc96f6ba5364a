package com.melvebex.weiqipei4s.api.web;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;

/**
 * 优惠券
 */
public class VoucherWeb extends BaseWeb{
	public static final String  MODULE_NAME = "home";
	public static final String TABLE_VOUCHER = "Daijinjuan";
	/**
	 	index 代金券兑换列表
		$this->params["userid"] 用户id
		$this->params["token"] token
		$this->params["pageid"] 页数
	 */
	public static JsonElement index(int userid, String token,Integer pageid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_VOUCHER, "index", "userid",userid,"token",token,"pageid",pageid);
	}
	
	/**
	 	tongyong  通用代金券兑换列表
		$this->params["userid"] 用户id
		$this->params["token"] token
		$this->params["pageid"] 页数
	 */
	public static JsonElement tongyon(int userid, String token,Integer pageid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_VOUCHER, "tongyong", "userid",userid,"token",token,"pageid",pageid);
	}	
	

	/**
	 	exchange 金币兑换
		$this->params["userid"] 用户id
		$this->params["token"] token
		$this->params["daijinjuanid"] 代金卷id
		$this->params["number"] 兑换数量
	 */
	public static JsonElement exchange(int userid, String token,Integer daijinjuanid,Integer number) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_VOUCHER, "exchange", "userid",userid,"token",token,"daijinjuanid",daijinjuanid,"number",number);
	}	
	

	
}
