/*
 * Keeps the signed-in account and the search history in a private preferences file. Everything
 * else lives in plain fields that last only as long as this object: current user, contacts, area
 * list, hot search and counters. The account is stored as five string keys whose order in
 * USER_KEYS matches both the setmUser arguments and the getmUser array. Search history is stored
 * as one newline-joined string.
 */
package com.melvebex.weiqipei4s;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melvebex.weiqipei4s.model.AreaInfo;
import com.melvebex.weiqipei4s.model.CarTypeInfo;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 账户存于 SharedPreferences，其余数据只在内存中（App 持有的实例）
 */
public class AppCache {
	private static final String PREFS = "app_cache";
	/**
	 * Order is the contract: index i is argument i of setmUser and element i of getmUser, so
	 * reordering silently swaps the values.
	 */
	private static final String[] USER_KEYS = { "mobile", "password", "token", "id", "im" };

	private UserInfo mCurrentUser;
	private String mName;
	private int qiandao, fenxiang, shouhuo_date;
	private String currentPosition;
	private List<ContactsInfo> mContactsList;
	private Map<CarTypeInfo, List<CarTypeInfo>> mCarInfos;
	private List<AreaInfo> mAppAreaInfo;
	private Map<Integer, String[]> mHotSearch;

	private SharedPreferences mPrefs;

	public AppCache(Context context) {
		// Uses the application context, so holding this object does not keep an Activity alive.
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * @return [0]手机号 [1]密码 [2]token [3]用户id [4]环信id，未保存过账户时为 null
	 */
	public String[] getmUser() {
		// Only the mobile key marks a saved account; any other missing key comes back as an empty
		// string, not null.
		if (!mPrefs.contains(USER_KEYS[0])) {
			return null;
		}
		String[] user = new String[USER_KEYS.length];
		for (int i = 0; i < user.length; i++) {
			user[i] = mPrefs.getString(USER_KEYS[i], "");
		}
		return user;
	}

	public void setmUser(String mobile, String password, String token, String id, String im) {
		String[] values = { mobile, password, token, id, im };
		SharedPreferences.Editor editor = mPrefs.edit();
		for (int i = 0; i < values.length; i++) {
			editor.putString(USER_KEYS[i], values[i]);
		}
		// A single commit writes all five keys together.
		editor.commit();
	}

	public UserInfo getmCurrentUser() {
		return mCurrentUser;
	}

	public void setmCurrentUser(UserInfo user) {
		mCurrentUser = user;
	}

	public void setName(String name) {
		mName = name;
	}

	public int getQiandao() {
		return qiandao;
	}

	public void setQiandao(int qiandao) {
		this.qiandao = qiandao;
	}

	public int getFenxiang() {
		return fenxiang;
	}

	public void setFenxiang(int fenxiang) {
		this.fenxiang = fenxiang;
	}

	public int getShouhuo_date() {
		return shouhuo_date;
	}

	public void setShouhuo_date(int shouhuo_date) {
		this.shouhuo_date = shouhuo_date;
	}

	public String getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(String position) {
		currentPosition = position;
	}

	public List<ContactsInfo> getmContactsList() {
		return mContactsList;
	}

	public void setmContactsList(List<ContactsInfo> list) {
		mContactsList = list;
	}

	public void setmCarInfos(Map<CarTypeInfo, List<CarTypeInfo>> carInfos) {
		mCarInfos = carInfos;
	}

	public List<AreaInfo> getmAppAreaInfo() {
		return mAppAreaInfo;
	}

	public void setmAppAreaInfo(List<AreaInfo> areaInfo) {
		mAppAreaInfo = areaInfo;
	}

	/**
	 * 搜索历史（第 0 项为标题），保存为一个字符串
	 */
	public List<String> getmHistorySearch() {
		String history = mPrefs.getString("history", null);
		// A missing key and an empty string both give null, not an empty list.
		if (TextUtils.isEmpty(history)) {
			return null;
		}
		// Wrapped in an ArrayList so callers can add or remove, since Arrays.asList alone is
		// fixed-size; for example, stored text a\nb gives [a, b].
		return new ArrayList<String>(Arrays.asList(history.split("\n")));
	}

	public void setmHistorySearch(List<String> history) {
		// An empty list is stored as an empty string, which getmHistorySearch reads back as null.
		mPrefs.edit().putString("history", TextUtils.join("\n", history)).commit();
	}

	public Map<Integer, String[]> getmHotSearch() {
		return mHotSearch;
	}

	public void setmHotSearch(Map<Integer, String[]> hotSearch) {
		mHotSearch = hotSearch;
	}
}
