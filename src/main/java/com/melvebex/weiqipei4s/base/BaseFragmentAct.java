/*
 * Base activity that registers itself with the ScreenManager stack in onCreate and removes itself
 * in onDestroy. Back presses go through finishWithAnim, which calls the onPreFinish hook, then
 * finish, then applies the exit transition. It also offers typed access to App and its cache, and
 * a waiting-view lookup that requires the layout to contain waiting_view.
 */
package com.melvebex.weiqipei4s.base;

import android.os.Bundle;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.BaseActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.utils.ScreenManager;
import com.melvebex.weiqipei4s.view.WaitingView;

public class BaseFragmentAct extends BaseActivity {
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
	
	public App getApp()
	{
		return (App)getApplication();
	}
	public AppCache getAppCache()
	{
		return getApp().getAppCache();
	}

	@Override
	public void onBackPressed() {
		finishWithAnim();
	}
	
	protected void onPreFinish() {
		
	}
	
	protected void finishWithAnim()
	{
		// The default transition leaves the next screen unanimated and slides this one out to the
		// right.
		finishWithAnim(R.anim.none, R.anim.left_to_right);
	}
	
	protected void finishWithAnim(int enterAnim,int exitAnim)
	{
		onPreFinish();
		finish();
		// Called right after finish() so that the transition applies to this activity's exit.
		overridePendingTransition(enterAnim, exitAnim);
	}
	
	public WaitingView getWaitingView() {
		WaitingView waitingView = (WaitingView)findViewById(R.id.waiting_view);
		if(waitingView==null)
		{
			// Fails loudly rather than returning null, so callers can use the result without a
			// null check.
			throw new RuntimeException("your layout has not included the \"waitingView\"");
		}
		return waitingView;
	}
}
