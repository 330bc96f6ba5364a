// Stand-in for the Umeng social SDK's log helper (not served by any registry): forwards to
// android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

}
