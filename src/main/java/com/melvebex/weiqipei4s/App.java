/*
 * Holds process-wide state as statics on the Application subclass. onCreate records the instance,
 * builds the AppCache, reads the screen size and starts the image loader, so every static helper
 * that goes through INSTANCE needs onCreate to have run first. Small JSON strings are saved under
 * string keys in one private preferences file through get and set. User and area data come from
 * the AppCache instead. It also builds the loading dialog, sets up the share controller, and
 * offers nested helpers for width-based scaling and async image loading.
 */
package com.melvebex.weiqipei4s;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvebex.weiqipei4s.model.AreaInfo;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.ScreenManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

/**
 * 应用：全局状态、缓存与初始化
 */
public class App extends Application {

	/**
	 * Null until onCreate assigns it; every static accessor below dereferences it.
	 */
	public static App INSTANCE;
	// 拨打电话记录用
	public static String shopid = "", phone = "", shopidjilu = "", phonejilu = "";
	public static long start;
	/**
	 * Read once in onCreate; ScaleScreenHelper divides screenWidth by its 720 design width.
	 */
	public static int screenWidth, screenHeight;
	// 进程被回收后为 -1，进入主页后置 0
	public static int flag = -1;
	/**
	 * Built once when the class loads and shared by configPlatforms and setShareContent.
	 */
	public static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * The preferences file behind the JSON getters and setters, kept apart from the app_cache file
	 * that AppCache uses.
	 */
	private static final String PREFS = "app_json";
	private AppCache mAppCache;

	@Override
	public void onCreate() {
		super.onCreate();
		INSTANCE = this;
		// Must exist before getCurrentUser or getAreaInfo is called, since both go through it.
		mAppCache = new AppCache(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Must run before any displayImage call, including UtilAsyncBitmap and the contact
		// adapters.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static App getInstance() {
		return INSTANCE;
	}

	public static Context getmAppContext() {
		return INSTANCE.getApplicationContext();
	}

	public AppCache getAppCache() {
		return mAppCache;
	}

	public void finishActivity(Class<?> cls) {
		ScreenManager.getScreenManager().finishActivity(cls);
	}

	public static UserInfo getCurrentUser() {
		return INSTANCE.getAppCache().getmCurrentUser();
	}

	public static List<AreaInfo> getAreaInfo() {
		return INSTANCE.getAppCache().getmAppAreaInfo();
	}

	/**
	 * 加载中对话框（未显示）
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		// Inflated with no parent, so the root's own layout params are dropped; the MATCH_PARENT
		// params given to setContentView below take their place.
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog_layout, null);
		ImageView img = (ImageView) v.findViewById(R.id.iv_loading_img);
		// The spin animation starts when the dialog is built, not when it is shown.
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_dialog_anim));
		((TextView) v.findViewById(R.id.tv_loading_text)).setText(msg);
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		// Back cannot dismiss it, so the caller must dismiss it itself.
		dialog.setCancelable(false);
		dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	private static SharedPreferences prefs() {
		return INSTANCE.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String get(String key) {
		// Returns null for a key that was never written.
		return prefs().getString(key, null);
	}

	private static void set(String key, String value) {
		// commit writes synchronously, so each setter blocks the calling thread until the file is
		// written.
		prefs().edit().putString(key, value).commit();
	}

	public static String getUserJson() {
		return get("user");
	}

	public static void setUserJson(String json) {
		set("user", json);
	}

	public static String getHomeJosnCarType() {
		return get("cartype");
	}

	public static void setHomeJosnCarType(String json) {
		set("cartype", json);
	}

	public static String getHomeJosnBanner() {
		return get("banner");
	}

	public static void setHomeJosnBanner(String json) {
		set("banner", json);
	}

	public static String getProvinceJson() {
		return get("province");
	}

	public static void setProvinceJson(String json) {
		set("province", json);
	}

	public static String getContactsJson() {
		return get("contacts");
	}

	public static void setContactsJson(String json) {
		set("contacts", json);
	}

	/**
	 * Each contact gets its own key: for username abc the key is contact_abc.
	 */
	public static void setOneContactJson(String username, String json) {
		set("contact_" + username, json);
	}

	/**
	 * 分享平台
	 */
	public static void configPlatforms(Activity activity) {
		// Limits the shared controller to the four listed share targets.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
	}

	/**
	 * 分享内容
	 */
	public static void setShareContent(Activity activity) {
		// The share text is the app name followed by a fixed invitation sentence.
		mController.setShareContent(activity.getString(R.string.app_name) + "：汽配商家找配件，一起来用吧！");
	}

	/**
	 * 积分商城的界面缩放：布局已按 dp 编写，只按设计宽度 720 换算给定的像素尺寸
	 */
	public static class ScaleScreenHelper {
		public static View loadView(ViewGroup view) {
			// Returns the group unchanged; no scaling is applied here.
			return view;
		}

		public static View loadViewWidthHeight(View view, int width, int height) {
			// Example: on a 1080-pixel-wide screen scale is 1.5, so 200 x 100 becomes 300 x 150.
			// The int casts drop fractions, and the new params replace any the view had.
			float scale = screenWidth / 720f;
			view.setLayoutParams(new LinearLayout.LayoutParams((int) (width * scale), (int) (height * scale)));
			return view;
		}
	}

	/**
	 * 异步加载图片，加载中与失败时显示默认图
	 */
	public static class UtilAsyncBitmap {
		public static void get(String url, ImageView imageView, int defaultRes) {
			// One drawable covers loading, empty URL and failure; images are cached in memory
			// only, as disk caching is not enabled.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
					.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true).build();
			ImageLoader.getInstance().displayImage(url, imageView, options);
		}
	}
}
