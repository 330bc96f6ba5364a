/*
 * Fetches shared reference data from BaseInfoWeb and maps the JSON into model objects: car types,
 * home banners, region lists, page content and app settings. Car-type, banner and province replies
 * are also handed to App as raw strings before they are parsed. processCarType is public, so a
 * stored car-type string can be parsed again without a network call. When the JSON cannot be
 * parsed, list and map results become null and single-object results stay null. Network errors
 * propagate as the declared exceptions.
 */
package com.melvebex.weiqipei4s.api.biz;

import android.util.Log;

import com.google.gson.JsonElement;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.api.web.BaseInfoWeb;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.AppInfo;
import com.melvebex.weiqipei4s.model.AreaInfo;
import com.melvebex.weiqipei4s.model.BannerInfo;
import com.melvebex.weiqipei4s.model.CarTypeInfo;
import com.melvebex.weiqipei4s.model.Html5Info;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoBiz extends BaseBiz {

	private static final String BASE_BIZ_LOG_TAG = "======= BaseInfoBiz =======";

	/**
	 * -----------这是有关基本数据的函数-------------
	 * 
	 */
	/**
	 * 获取车型列表
	 * 
	 * @return 车型分类及其下的车型列表
	 **/

	public static Map<CarTypeInfo, List<CarTypeInfo>> cartype() throws BizFailure, MelveBexException {
		// 首先从BaseInfoWeb中获取返回的字符串
		JsonElement mJsonElement = BaseInfoWeb.cartype();
		String result = mJsonElement.toString();
		// The raw string is stored before parsing, so it is kept even when processCarType then
		// fails and returns null.
		App.setHomeJosnCarType(result);
		return processCarType(result);
	}

	/**
	 * Builds an ordered map from each category to its models; LinkedHashMap keeps the categories
	 * in reply order. Each element's "name" object becomes the key, and elements without "name"
	 * are dropped.
	 */
	public static Map<CarTypeInfo, List<CarTypeInfo>> processCarType(String result) {
		Map<CarTypeInfo, List<CarTypeInfo>> resultMap = new LinkedHashMap<CarTypeInfo, List<CarTypeInfo>>();
		try {
			JSONArray reusltJSONArray = new JSONArray(result);
			for (int i = 0; i < reusltJSONArray.length(); i++) {
				// A fresh list is made for each category, so a category with no "level" field, or
				// an empty one, still maps to an empty list.
				List<CarTypeInfo> retultList = new ArrayList<CarTypeInfo>();
				JSONObject tempJSONObject = reusltJSONArray.getJSONObject(i);
				if (tempJSONObject.has("name")) {
					CarTypeInfo typeInfos = new CarTypeInfo(tempJSONObject.getJSONObject("name"));
					if (tempJSONObject.has("level")) {
						// The "level" value is read as a string and parsed again, so it works
						// whether the reply holds an array or an array written as text.
						JSONArray carTypeInfos = new JSONArray(tempJSONObject.getString("level"));
						int infosLength = carTypeInfos.length();
						if (infosLength > 0) {
							// 偶数位的排在前面，奇数位的排在后面
							List<CarTypeInfo> doubleList = new ArrayList<CarTypeInfo>();
							List<CarTypeInfo> singleList = new ArrayList<CarTypeInfo>();
							// Entries at even indexes go first, then the odd ones, each group
							// keeping its order: five entries a,b,c,d,e come out as a,c,e,b,d.
							for (int j = 0; j < infosLength; j++) {
								int yC = j % 2;
								if (yC == 0) {
									doubleList.add(new CarTypeInfo(carTypeInfos.getJSONObject(j)));
								} else {
									singleList.add(new CarTypeInfo(carTypeInfos.getJSONObject(j)));
								}
							}

							for (int x = 0; x < doubleList.size(); x++) {
								retultList.add(doubleList.get(x));
							}

							for (int y = 0; y < singleList.size(); y++) {
								retultList.add(singleList.get(y));
							}
						}

					}
					resultMap.put(typeInfos, retultList);
				}
			}
			return resultMap;
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.e(BASE_BIZ_LOG_TAG + "cartype", "the error is :" + e1);
			// One malformed element stops the whole parse, and the caller gets null instead of a
			// partial map.
			return null;
		}
	}

	/**
	 * 获取首页的广告列表
	 * 
	 * @return 首页广告
	 **/
	public static ArrayList<BannerInfo> gethomebanner(String area) throws BizFailure, MelveBexException {
		ArrayList<BannerInfo> result = new ArrayList<BannerInfo>();
		JsonElement mJsonElement = BaseInfoWeb.gethomebanner(area);
		String resultStr = mJsonElement.toString();
		try {
			// The reply is stored before parsing, as with the car-type reply, so it is kept even
			// when parsing fails.
			App.setHomeJosnBanner(resultStr);
			// 然后将返回的字符串转换成实体类
			JSONArray resultJSONArray = new JSONArray(mJsonElement.toString());
			for (int i = 0; i < resultJSONArray.length(); i++) {
				BannerInfo bannerInfo = new BannerInfo(resultJSONArray.getJSONObject(i));
				result.add(bannerInfo);
			}
			return result;
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.e(BASE_BIZ_LOG_TAG + "gethomebanner", "the error is :" + e1);
			return null;
		}
	}

	/**
	 * 获取地址列表
	 * 
	 * @param type
	 *            获取哪一级,分别是sheng,shi,xian,如果想获取省份列表，则该变量传"sheng"<br>
	 *            如果想获取省份下的城市列表，则该变量传"shi"<br>
	 *            以此类推<br>
	 * @param id
	 *            什么id下面
	 */
	public static List<AreaInfo> getaddress(String type, String id) throws BizFailure, MelveBexException {
		List<AreaInfo> result = new ArrayList<AreaInfo>();
		JsonElement mJsonElement = BaseInfoWeb.getaddress(type, id);
		try {
			// Only the province level is stored; city and county lists for an id are fetched on
			// every call. The match is exact and case-sensitive.
			if (type.equals("sheng")) {
				// 将数据存在内存中，以后用
				App.setProvinceJson(mJsonElement.toString());
			}
			// 然后将返回的字符串转换成实体类
			JSONArray resultJSONArray = new JSONArray(mJsonElement.toString());
			for (int i = 0; i < resultJSONArray.length(); i++) {
				AreaInfo areaInfo = new AreaInfo(resultJSONArray.getJSONObject(i));
				result.add(areaInfo);
			}
			return result;
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.e(BASE_BIZ_LOG_TAG + "getaddress", "the error is :" + e1);
			return null;
		}
	}

	/**
	 * 获取关于协议
	 * 
	 * @param type
	 *            页面类型
	 */
	public static Html5Info html5(int type) throws BizFailure, MelveBexException {
		// Stays null when the reply is not a JSON object, and that null is returned to the caller.
		Html5Info result = null;
		JsonElement mJsonElement = BaseInfoWeb.html5(type);
		try {
			// 然后将返回的字符串转换成实体类
			JSONObject html5JsonData = new JSONObject(mJsonElement.toString());
			result = new Html5Info(html5JsonData);
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.e(BASE_BIZ_LOG_TAG + "getaddress", "the error is :" + e1);
		}
		return result;
	}

	/**
	 * 获取系统设置
	 */
	public static AppInfo system(String id) throws BizFailure, MelveBexException {
		// Stays null when the reply is not a JSON object; the error is logged and not thrown.
		AppInfo result = null;
		JsonElement mJsonElement = BaseInfoWeb.system(id);
		try {
			// 然后将返回的字符串转换成实体类
			JSONObject appInfoJsonData = new JSONObject(mJsonElement.toString());
			result = new AppInfo(appInfoJsonData);
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.e(BASE_BIZ_LOG_TAG + "system", "the error is :" + e1);
		}
		return result;
	}

}
