/*
 * Supplies the single shared helper instance, created when the class loads.
 */
package com.melvebex.weiqipei4s.fragment.chat.hx;

public class DemoHXSDKHelper extends HXSDKHelper {
	private static final DemoHXSDKHelper INSTANCE = new DemoHXSDKHelper();

	public static DemoHXSDKHelper getInstance() {
		return INSTANCE;
	}
}
