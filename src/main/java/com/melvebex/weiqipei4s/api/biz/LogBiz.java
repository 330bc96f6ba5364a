/*
 * Reports a click to LogWeb with the platform fixed to "android". Any reply whose text contains 成功
 * counts as success.
 */
package com.melvebex.weiqipei4s.api.biz;

import android.util.Log;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.api.web.LogWeb;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;

public class LogBiz extends BaseBiz {

	private static final String LOG_BIZ_LOG_TAG = "======= LogBiz =======";

	/**
	 * 添加点击量
	 * 
	 */
	public static boolean add(String jixing, String other) throws BizFailure, MelveBexException {
		// 首先从LogWeb中获取返回的字符串
		JsonElement mJsonElement = LogWeb.add("android", jixing, other);
		Log.e(LOG_BIZ_LOG_TAG + "zan", "result is :" + mJsonElement.toString());
		// The whole reply text is searched, not a parsed field, so {"msg":"添加成功"} gives true.
		return mJsonElement.toString().indexOf("成功") > -1 ? true : false;
	}

}
