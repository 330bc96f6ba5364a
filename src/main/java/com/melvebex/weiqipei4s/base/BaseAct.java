package com.melvebex.weiqipei4s.base;

import android.os.Bundle;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.BaseActivity;
import com.melvebex.weiqipei4s.utils.ScreenManager;

public class BaseAct extends BaseActivity {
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
