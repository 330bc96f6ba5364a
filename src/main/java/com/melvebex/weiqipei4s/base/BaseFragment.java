/*
 * Base class for the app's fragments: it wraps each subclass layout in a shared frame that also
 * holds a waiting view, and it slides fragments in and out. The slide-in starts in
 * onActivityCreated and the slide-out in onDestroyViewWithAnim. Both use static animations shared
 * by every fragment, and tab fragments skip them. Each fragment's onCreate also makes it the
 * process-wide default uncaught-exception handler. If App.flag is -1 at that point, onCreate
 * finishes MainActivity and starts WelcomeAct. In uncaughtException, errors on the UI thread go to
 * the earlier handler, while errors on any other thread relaunch MainActivity.
 */
package com.melvebex.weiqipei4s.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.entry.WelcomeAct;
import com.melvebex.weiqipei4s.view.WaitingView;
import com.umeng.socialize.utils.Log;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public abstract class BaseFragment extends Fragment implements Thread.UncaughtExceptionHandler  {
	protected WaitingView waitingView;
	
	/**
	 * Built once when the class loads, so it uses App.screenWidth as it stands at that moment. It
	 * moves the view from x=0 to one screen width to the right.
	 */
	public static Animation fragmentOut = 
			new TranslateAnimation(0, App.screenWidth, 0, 0);
	public static Animation fragmentIn;
	static
	{
		// Runs for 300 ms, and fill-after keeps the view at its off-screen end position instead of
		// snapping back when the animation ends.
		fragmentOut.setDuration(300);
		fragmentOut.setFillEnabled(true);
		fragmentOut.setFillAfter(true);

		// The reverse slide, from one screen width right back to 0. It has no fill, so the view
		// simply rests in place at the end.
		fragmentIn = 
				new TranslateAnimation(App.screenWidth, 0, 0, 0);
		fragmentIn.setDuration(300);		
	}
	protected MainActivity mainAct;
	/** The handler in place before any fragment's; exceptions of the UI thread go on to it. */
	private static Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Returns null once the fragment is detached. The cast throws if the host activity is not a
	 * BaseFragmentAct.
	 */
	protected BaseFragmentAct getAct() {
		return (BaseFragmentAct)getActivity();
	}
	/** Null once the fragment has left its activity, e.g. when a load ends after the screen closed. */
	public App getApp() {
		return getAct() == null ? null : (App)(getAct().getApplication());
	}
	/**
	 * Needs an attached fragment, because it dereferences getApp() directly.
	 */
	public AppCache getAppSession() {
		return getApp().getAppCache();
	}
	/**
	 * Only the slide-in checks this; the slide-out is turned off by overriding
	 * onDestroyViewWithAnim instead.
	 */
	public boolean isTabFragment() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instanceof test saves only a handler that is not a fragment. A second fragment
		// therefore does not overwrite the saved handler with the first fragment, and UI-thread
		// errors still reach the original handler.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof BaseFragment)) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
		// The rest of onCreate still runs after WelcomeAct is started.
		if(App.flag==-1){
			App.INSTANCE.finishActivity(MainActivity.class);
			Log.e("程序重新启动", "aaa");
			Intent intent = new Intent(getActivity(), WelcomeAct.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		// This cast throws if the host activity is not a MainActivity.
		mainAct=(MainActivity) getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 非标签页执行自定义动画
		if(!isTabFragment())
		{
			// getView() is non-null here because onCreateView has already returned baseView.
			getView().startAnimation(fragmentIn);
		}
	}
	
	/**
	 * Layout resource that onCreateView inflates into fragment_container below the shared frame.
	 */
	protected abstract int getContentViewID();
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout baseView = (FrameLayout) inflater.inflate(R.layout.base_fragment,null);
		LinearLayout fragmentContainer = (LinearLayout)baseView.findViewById(R.id.fragment_container);
		waitingView = (WaitingView)baseView.findViewById(R.id.waiting_view);
		fragmentContainer.addView(inflater.inflate(getContentViewID(),null),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		baseView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		
		// 拦截点击，避免穿透到下层界面
		baseView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		return baseView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 非标签页执行自定义动画
		onDestroyViewWithAnim();
	}
	
	/**
	 * Default slide-out for non-tab fragments; BaseTabFragment overrides this with an empty body.
	 */
	protected void onDestroyViewWithAnim() {
		// 非标签页执行自定义动画
		getView().startAnimation(fragmentOut);
	}
	
	// 往返界面传值时使用
	public void onFragmentResult(Bundle bundle) {
	}
	// 往返界面传值时使用
	public Bundle genFragmentResult() {
		// Null by default, meaning the fragment hands back no result.
		return null;
	}
	
	public WaitingView getWaitView() {
		return waitingView;
	}
	/**
	 * Throws a NullPointerException if called before onCreateView or after the view is gone, since
	 * getView() is then null.
	 */
	protected View findViewById(int id) {
		return getView().findViewById(id);
	}
	
	public void onFeedback(Intent intent) {}
	
	/**
	 * Left empty, so activity results reach a fragment only if a subclass overrides this.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	// 重写方法并实现调用重启逻辑
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("uncaughtException");
		ex.printStackTrace();
		// A dead UI thread can show nothing: its exception goes on to the earlier handler. For
		// other threads MainActivity is finished and relaunched in a cleared new task instead of
		// passing the exception on; the application context starts it, as this fragment may be
		// detached by now.
		if (thread == Looper.getMainLooper().getThread() && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
			return;
		}
		App.INSTANCE.finishActivity(MainActivity.class);
		Intent intent = new Intent(App.getmAppContext(),MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		App.getmAppContext().startActivity(intent);
	}
	
}
