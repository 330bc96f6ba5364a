package com.melvebex.weiqipei4s.api.web;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;

/**
 * 订单接口
 */
public class OrderInfoWeb extends BaseWeb{
	public static final String  MODULE_NAME = "home";
	public static final String TABLE_ORDER = "order";
	/**
	 * 订单列表
	 * @param userid, token,status(可空):空-全部 1-待报价  2-待确认   3-待付款 
	 *                               4-待消费 5-待评价  6-订单关闭  8-全部, 
	 *                               pageid,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement index(int userid,String token,String status,int pageid) throws BizFailure, MelveBexException {
		if (status == null) {
			return request(MODULE_NAME, TABLE_ORDER, "index", "userid",userid, "token",token, "pageid",pageid);
		} else {
			return request(MODULE_NAME, TABLE_ORDER, "index", "userid",userid, "token",token, "status",status, "pageid",pageid);
		}
	}
	/**
	 * 订单详情
	 * @param userid 用户id,orderid:订单id,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement show(int userid,String token,String orderid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ORDER, "show", "userid",userid,"token",token,"orderid",orderid);
	}	
	/**
	 * 删除订单
	 * @param userid 用户id,orderid:订单id,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement delete(int userid,String token,String orderid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ORDER, "delete", "userid",userid,"token",token,"orderid",orderid);
	}	
	/**
	 * 代金券抵现
	 * @param userid 用户id,orderid:订单id,paytype,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement youhui(int userid,String token,String orderid,String paytype) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ORDER, "youhui", "userid",userid, "token",token, "orderid",orderid,"paytype",paytype);
	}		
	/**
	 * 付款
	 * @param userid 用户id,orderid:订单id,describe,paytype,addressid,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement paymoney(int userid,String token,String orderid,String describe,String paytype, int addressid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ORDER, "paymoney", "userid",userid,"token",token, "orderid",orderid, "describe",describe, "paytype",paytype,"addressid",addressid);
	}
	/**
	 * 退款
	 * <br/>
	 * @param orderid:订单id,description,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement refundment(int userid,String token,String orderid,String description) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ORDER, "refundment", "userid",userid,"token",token, "orderid",orderid,"description",description);
	}
	/**
	 * 
	 * 订单延后
	 * @param orderid:订单id,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement delay(int userid,String token,String orderid) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ORDER, "delay", "userid",userid,"token",token,"orderid",orderid);
	}
	/**备注：一个订单只能并且必须退货一次，KUAIDI_NUM:快递号,KUAIDI:快递公司不能为空且长度必须大于0，一个订单只能退货一次
	 * 
	 * 订单退货
	 * @param orderid:订单id,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement fanhuo(int userid,String token,String orderid,String kuaidi,String kuaidi_num) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ORDER, "fanhuo", "userid",userid, "token",token, "orderid",orderid,"kuaidi",kuaidi,"kuaidi_num",kuaidi_num);
	}	
	/**用户点击满意或不满意，2 不满意 1满意
	 * 
	 * 订单满意度
	 * @param orderid:订单id,grade,携带的参数有userid，token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement setstatus(int userid,String token,String orderid,String grade) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ORDER, "setstatus", "userid",userid, "token",token, "orderid",orderid,"grade",grade);
	}
	/**
	 * 待处理总数
	 * @param userid, token（必）
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement count(int userid,String token) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_ORDER, "count","userid",userid, "token",token);
	}
}
