package com.melvebex.weiqipei4s.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 工作线程为弹出 Toast 准备了 Looper 时，用 loop() 运行它：Toast 显示完后 Looper 退出，线程随之结束。
 */
public class LooperUtil {
	/** Toast.LENGTH_LONG 显示 3.5 秒，Looper 稍后退出 */
	private static final long TOAST_TIME = 4000;

	public static void loop() {
		final Looper looper = Looper.myLooper();
		new Handler(looper).postDelayed(new Runnable() {
			@Override
			public void run() {
				looper.quit();
			}
		}, TOAST_TIME);
		Looper.loop();
	}
}
