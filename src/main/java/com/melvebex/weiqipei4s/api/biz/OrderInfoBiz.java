/*
 * Wraps the order endpoints for the signed-in user and sends the current user's id and token with
 * each OrderInfoWeb call. Listing, detail and count replies are parsed into OrderInfo objects.
 * Payment returns the raw reply text, and the discount lookup returns three strings. The other
 * actions report success by searching the reply text for 成功. Parse failures give null or partly
 * filled results instead of exceptions, while BizFailure and MelveBexException from the web layer
 * pass through.
 */
package com.melvebex.weiqipei4s.api.biz;

import android.util.Log;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.api.web.OrderInfoWeb;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.model.OrderInfo;
import com.melvebex.weiqipei4s.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoBiz extends BaseBiz {

	private static final String ORDER_BIZ_LOG_TAG = "======= OrderInfoBiz =======";

	/**
	 * 订单列表
	 **/
	public static List<BaseModel> index(String status, int id) throws BizFailure, MelveBexException {
		List<BaseModel> result = new ArrayList<BaseModel>();
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		// 首先从OrderInfoWeb中获取返回的字符串
		JsonElement mJsonElement = OrderInfoWeb.index(userInfo.getId(), userInfo.getToken(), status, id);
		try {
			// 然后将返回的字符串转换成实体类
			JSONArray resultJSONArray = new JSONArray(mJsonElement.toString());
			for (int i = 0; i < resultJSONArray.length(); i++) {
				OrderInfo orderInfo = new OrderInfo(resultJSONArray.getJSONObject(i));
				result.add(orderInfo);
			}
			// An empty array gives an empty list.
			return result;
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.e(ORDER_BIZ_LOG_TAG + "index", "the error is :" + e1);
			// A malformed reply returns null, not the orders parsed so far.
			return null;
		}
	}

	/**
	 * 订单详情
	 **/
	public static OrderInfo show(String orderid) throws BizFailure, MelveBexException {
		OrderInfo result = null;
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		// 首先从OrderInfoWeb中获取返回的字符串
		JsonElement mJsonElement = OrderInfoWeb.show(userInfo.getId(), userInfo.getToken(), orderid);
		// 然后将返回的字符串转换成实体类
		JSONObject resultJson;
		try {
			resultJson = new JSONObject(mJsonElement.toString());
			result = new OrderInfo(resultJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.e(ORDER_BIZ_LOG_TAG + "show", "the error is :" + e1);
		}
		// Null when the reply is not a JSON object.
		return result;
	}

	/**
	 * 删除订单
	 * 
	 * @param orderid
	 *            订单id
	 */
	public static boolean delete(String orderid) throws BizFailure, MelveBexException {
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		// 首先从OrderInfoWeb中获取返回的字符串
		JsonElement mJsonElement = OrderInfoWeb.delete(userInfo.getId(), userInfo.getToken(), orderid);
		// Success means the reply text contains 成功 anywhere; no status field is parsed.
		return mJsonElement.toString().indexOf("成功") > -1 ? true : false;
	}

	/**
	 * 通过order_id获取应支付的优惠券金额
	 * 
	 * @param orderid
	 *            订单id
	 * @return 第一个是money,第二个是youhui,第三个是daijinjuan<br>
	 */
	public static String[] youhui(String orderid, String banknum ) throws BizFailure, MelveBexException {
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		JsonElement mJsonElement = OrderInfoWeb.youhui(userInfo.getId(), userInfo.getToken(), orderid, banknum );
		String jsonObjStr = mJsonElement.toString();
		// The slots are fixed: 0 is money, 1 is youhui and 2 is daijinjuan. A key missing from the
		// reply leaves its slot null, so {"money":"100"} gives ["100", null, null].
		String[] result = new String[3];
		try {
			JSONObject jsonObj = new JSONObject(jsonObjStr);
			if (jsonObj.has("money")) {
				result[0] = jsonObj.getString("money");
			}
			if (jsonObj.has("youhui")) {
				result[1] = jsonObj.getString("youhui");
			}
			if (jsonObj.has("daijinjuan")) {
				result[2] = jsonObj.getString("daijinjuan");
			}
		} catch (JSONException e) {
			// On a parse error the array is still returned, with null in each slot not yet filled,
			// and nothing is written to Log.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 支付订单
	 * 
	 * @param describe
	 *            描述
	 */
	public static String paymoney(String orderid, String describe, String branknum, int address) throws BizFailure, MelveBexException {
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		JsonElement mJsonElement = OrderInfoWeb.paymoney(userInfo.getId(), userInfo.getToken(), orderid, describe, branknum , address);
		// The reply is returned as raw JSON text, and the caller parses whatever payment data it
		// needs.
		return mJsonElement.toString();
	}

	/**
	 * 申请退款
	 * 
	 * @param describe 退款理由
	 */
	public static boolean refundment(String orderid, String describe) throws BizFailure, MelveBexException {
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		// 首先从OrderInfoWeb中获取返回的字符串
		JsonElement mJsonElement = OrderInfoWeb.refundment(userInfo.getId(), userInfo.getToken(), orderid, describe);
		// This uses the same substring test for 成功 as delete.
		return mJsonElement.toString().indexOf("成功") > -1 ? true : false;
	}

	/**
	 * 订单延长收货
	 */
	public static boolean delay(String orderid) throws BizFailure, MelveBexException {
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		// 首先从OrderInfoWeb中获取返回的字符串
		JsonElement mJsonElement = OrderInfoWeb.delay(userInfo.getId(), userInfo.getToken(), orderid);
		// Same substring test for 成功; a reply without that text gives false.
		return mJsonElement.toString().indexOf("成功") > -1 ? true : false;
	}

	/**
	 * 订单返货
	 * 
	 * @param name
	 *            快递名称
	 * @param number
	 *            快递单号
	 */
	public static boolean fanhuo(String orderid, String name, String number) throws BizFailure, MelveBexException {
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		// 首先从OrderInfoWeb中获取返回的字符串
		JsonElement mJsonElement = OrderInfoWeb.fanhuo(userInfo.getId(), userInfo.getToken(), orderid, name, number);
		// The courier name and number are forwarded unchanged, and success is again judged by 成功
		// in the reply text.
		return mJsonElement.toString().indexOf("成功") > -1 ? true : false;
	}

	/**
	 * 更新订单的状态
	 * 
	 * @param orderid
	 *            订单id
	 */
	public static boolean setstatus(String orderid, String status) throws BizFailure, MelveBexException {
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		// 首先从OrderInfoWeb中获取返回的字符串
		JsonElement mJsonElement = OrderInfoWeb.setstatus(userInfo.getId(), userInfo.getToken(), orderid, status);
		// status is passed through as given, and the result uses the same substring test.
		return mJsonElement.toString().indexOf("成功") > -1 ? true : false;

	}

	/**
	 * 统计个数
	 */
	public static List<OrderInfo> count() throws BizFailure, MelveBexException {
		// The reply is parsed the same way as the order list, but the result is typed as
		// OrderInfo.
		List<OrderInfo> result = new ArrayList<OrderInfo>();
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		// 首先从OrderInfoWeb中获取返回的字符串
		JsonElement mJsonElement = OrderInfoWeb.count(userInfo.getId(), userInfo.getToken());
		try {
			// 然后将返回的字符串转换成实体类
			JSONArray resultJSONArray = new JSONArray(mJsonElement.toString());
			for (int i = 0; i < resultJSONArray.length(); i++) {
				OrderInfo orderInfo = new OrderInfo(resultJSONArray.getJSONObject(i));
				result.add(orderInfo);
			}
			return result;
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.e(ORDER_BIZ_LOG_TAG + "index", "the error is :" + e1);
			// A malformed reply returns null rather than a partial list.
			return null;
		}
	}
}
