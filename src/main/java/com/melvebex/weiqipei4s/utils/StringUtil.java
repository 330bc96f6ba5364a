/*
 * Null-or-empty test, and a check for 11 digits that start with 1 followed by 3 to 9.
 */
package com.melvebex.weiqipei4s.utils;

public class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 大陆 11 位手机号
	 */
	public static boolean verifyPhoneNumber(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
