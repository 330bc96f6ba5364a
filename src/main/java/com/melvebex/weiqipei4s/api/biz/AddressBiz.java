/*
 * Wraps the address endpoints for the signed-in user. Each method reads the current user from App
 * and passes its id and token, plus the caller's arguments, to the matching AddressWeb call. Only
 * the listing reply is parsed, into AddressInfo objects. Add, update and delete return nothing, so
 * a caller learns of failure only through the declared BizFailure or MelveBexException.
 */
package com.melvebex.weiqipei4s.api.biz;

import android.util.Log;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.api.web.AddressWeb;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.AddressInfo;
import com.melvebex.weiqipei4s.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AddressBiz extends BaseBiz {

	/**
	 * Prefix for Log tags; each call appends its method name to it.
	 */
	private static final String ADDRESS_BIZ_LOG_TAG = "======= AddressBiz =======";

	/**
	 -----------这是有关地址管理的函数-------------
	 **/

	/**
	 * 获取用户地址列表
	 * 
	 * 该函数中的参数从缓存中获取
	 **/
	public static List<AddressInfo> index() throws BizFailure, MelveBexException {
		List<AddressInfo> result = new ArrayList<AddressInfo>();
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		// 首先从AddressWeb中获取返回的字符串
		JsonElement mJsonElement = AddressWeb.index(userInfo.getId(), userInfo.getToken());
		// 然后将返回的字符串转换成实体类
		try {
			// The reply is turned back into text and parsed with org.json. Each array element
			// becomes one AddressInfo in reply order, and an empty array gives an empty list.
			JSONArray resultJSONArray = new JSONArray(mJsonElement.toString());
			for (int i = 0; i < resultJSONArray.length(); i++) {
				AddressInfo addressInfo = new AddressInfo(resultJSONArray.getJSONObject(i));
				result.add(addressInfo);
			}
			return result;
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.e(ADDRESS_BIZ_LOG_TAG + "index", "the error is :" + e1);
			// A reply that is not a JSON array, or that holds an element that is not an object,
			// returns null rather than a partial list. Callers must check for null as well as for
			// empty.
			return null;
		}
	}

	/**
	 * 添加地址
	 * 
	 * @param sheng,省
	 * @param shi,市
	 * @param xian
	 *            ,县
	 * @param addressinfo
	 *            ,地址的具体信息
	 * @param phone
	 *            ,电话
	 * @param name
	 *            ,收件人
	 **/
	public static void addaddress(String sheng, String shi, String xian, String addressinfo, String phone, String name) throws BizFailure, MelveBexException {
		// 1.调用网络层，获取用户登录后给返回的JsonElement
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		JsonElement mJsonElement = AddressWeb.addaddress(userInfo.getId(), userInfo.getToken(), sheng, shi, xian, addressinfo, phone, name);
		// The reply is only logged; its content is never checked for success.
		Log.e(ADDRESS_BIZ_LOG_TAG + "addaddress", "result is :" + mJsonElement.toString());
	}

	/**
	 * 更新地址
	 **/
	public static void updateaddress(String sheng, String shi, String xian, String addressinfo, String phone, String name, int defaults, int addressid) throws BizFailure, MelveBexException {
		// 1.调用网络层，获取用户登录后给返回的JsonElement
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		JsonElement mJsonElement = AddressWeb.updateaddress(userInfo.getId(), userInfo.getToken(), sheng, shi, xian, addressinfo, phone, name, defaults, addressid);
		// As with adding, the reply is logged and not examined. defaults and addressid are passed
		// through unchanged.
		Log.e(ADDRESS_BIZ_LOG_TAG + "updateaddress", "result is :" + mJsonElement.toString());
	}

	/**
	 * 删除地址
	 * 
	 * @param addressid
	 *            ,地址的id,可以在列表中获取
	 **/
	public static void delete(int addressid) throws BizFailure, MelveBexException {
		// 1.调用网络层，获取用户登录后给返回的JsonElement
		UserInfo userInfo = App.getCurrentUser();// 当前用户
		// addressid is forwarded as given, and the reply is logged but not checked.
		JsonElement mJsonElement = AddressWeb.delete(userInfo.getId(), userInfo.getToken(), addressid);
		Log.e(ADDRESS_BIZ_LOG_TAG + "updateaddress", "result is :" + mJsonElement.toString());
	}
}
