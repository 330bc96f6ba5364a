// Stand-in for the Easemob IM SDK's log helper (not served by any registry): forwards to
// android.util.Log.
package com.easemob.util;

import android.util.Log;

public class EMLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

}
