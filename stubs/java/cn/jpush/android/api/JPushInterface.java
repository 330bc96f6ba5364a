// Stand-in for the JPush SDK's entry point (not served by any registry): the push service is not
// rebuilt, so there is nothing to stop.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void stopPush(Context context) {
	}

}
