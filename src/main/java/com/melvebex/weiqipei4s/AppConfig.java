/*
 * Resolves the external storage root path once, when the class loads.
 */
package com.melvebex.weiqipei4s;

import android.os.Environment;

public class AppConfig {
	// 外部存储根目录
	public static final String EXT_STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
}
