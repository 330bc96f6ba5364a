package com.melvebex.weiqipei4s.api.web;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;

/**
 * 日志接口
 */
public class LogWeb extends BaseWeb{
	public static final String  MODULE_NAME = "home";
	public static final String TABLE_USER = "phonelog";
	/**
	 * 日志
	 * @param type: 1：在线 2：离开 3：拨打电话  4：拨打电话接通
	 * @param jixing: 手机机型
	 * @param content: 日志内容
	 * @return JsonElement object
	 * @throws MelveBexException, BizFailure
	 */
	public static JsonElement add(String type, String jixing,String content) throws BizFailure, MelveBexException {
		return request(MODULE_NAME, TABLE_USER, "add", "jixing",jixing, "content",content, "type",type);
	}	
	
}
