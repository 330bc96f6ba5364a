/*
 * Converts dp to pixels through DensityUtil's rounding, and reads the display width in pixels from
 * the current display metrics.
 */
package com.melvebex.weiqipei4s.utils;

import android.content.Context;

public class UnitConversionUtils {
	public static int dipTopx(Context context, float dpValue) {
		return DensityUtil.dip2px(context, dpValue);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
