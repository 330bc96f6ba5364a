/*
 * Starts activities and then overrides the pending transition with the same right-entering and
 * left-exiting animation pair.
 */
package com.melvebex.weiqipei4s.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvebex.weiqipei4s.R;

/**
 * 带切换动画的界面跳转
 */
public class ActivityUtil {
	public static void startActivity(Context context, Intent intent) {
		context.startActivity(intent);
		// overridePendingTransition exists only on Activity, so other contexts start the screen
		// without the custom animation.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.enter_right, R.anim.exit_left);
		}
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.enter_right, R.anim.exit_left);
	}
}
