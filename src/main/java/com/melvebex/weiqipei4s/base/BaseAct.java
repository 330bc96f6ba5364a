package com.melvebex.weiqipei4s.base;

import android.app.Activity;
import android.os.Bundle;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.utils.ScreenManager;

/**
 * A plain Activity: the order screens ask for results with request code 100007, which a support
 * FragmentActivity refuses (only the lower 16 bits are allowed there).
 */
public class BaseAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ScreenManager.getScreenManager().popActivity(this);
	}

	public App getApp() {
		return (App) getApplication();
	}

	public AppCache getAppCache() {
		return getApp().getAppCache();
	}
}
