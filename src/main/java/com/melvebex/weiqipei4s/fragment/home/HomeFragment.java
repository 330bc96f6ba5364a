/*
 * Shows the home tab: a banner carousel as the list header above a pull-to-refresh list of car
 * types, plus a province label and a search box that open other screens. Car types load at start.
 * Banners load only once a province code is known: from a one-shot location fix matched against
 * the cached province list, from the current user's saved province when location fails, or from
 * the province picker's result. Both loaders parse cached JSON when a cache exists and the network
 * is down; otherwise they run a background task whose result fills the views in onPostExecute. A
 * pull refresh clears two flags and ends its animation only after both loaders have set theirs
 * again.
 */
package com.melvebex.weiqipei4s.fragment.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseInfoBiz;
import com.melvebex.weiqipei4s.base.BaseTabFragment;
import com.melvebex.weiqipei4s.common.WebViewAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.AreaInfo;
import com.melvebex.weiqipei4s.model.BannerInfo;
import com.melvebex.weiqipei4s.model.CarTypeInfo;
import com.melvebex.weiqipei4s.utils.NetworkDetection;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.UnitConversionUtils;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.view.AdvertisementViews;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class HomeFragment extends BaseTabFragment implements View.OnClickListener, AMapLocationListener {

	private static final String HOME_TAG = "=======HomeFragment=======";

	/**
	 * Latest banners shown; a banner click looks up this list by its position, so it must be the
	 * same list passed to mVpBanner.initUIData.
	 */
	private ArrayList<BannerInfo> mBannerInfoList;

	private AdvertisementViews mVpBanner;
	private TextView mTvPosition;
	private EditText mEtSearchParm;
	private ImageView mIvPosition, mIvSearch;
	private PullToRefreshListView mLvCarType;
	private HomeCarTypeAdapter mCarAdapter;

	/**
	 * The code is sent with the banner request and saved to the app cache as the current position;
	 * it comes from location matching, the picker result or the user's profile.
	 */
	private String mCurrentProvinceName, mCurrentProvinceCode;

	/**
	 * Last province list read from the app cache; it stays null until processPositionData runs.
	 */
	private List<AreaInfo> mCurrentProvinceList;

	private String errorMsg;
	private LocationManagerProxy mLocationManagerProxy;
	private ListView actualListView;
	/**
	 * Both flags are set false at the start of a pull refresh and true by their loader's
	 * onPostExecute, even on failure; the refresh animation ends only when both are true.
	 */
	private boolean isBannered;
	private boolean isCarTypesed;
	/**
	 * Shown only while banners reload for a province picked in onActivityResult.
	 */
	private Dialog mLoadingDialog;

	@Override
	protected int getContentViewID() {
		return R.layout.home_fragment_layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		mTvPosition = (TextView) findViewById(R.id.tv_home_position);
		mIvPosition = (ImageView) findViewById(R.id.iv_home_position);
		mEtSearchParm = (EditText) findViewById(R.id.et_home_search);
		mIvSearch = (ImageView) findViewById(R.id.iv_search);

		mLvCarType = (PullToRefreshListView) findViewById(R.id.lv_car_type);
		actualListView = mLvCarType.getRefreshableView();
		mLvCarType.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mLvCarType.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				isBannered = false;
				isCarTypesed = false;
				// Offline, the spinner ends at once and stopRefreshHandler shows the network
				// warning 3000 ms later; neither loader runs, so the data on screen stays.
				if (!NetworkDetection.isNetworkAvailable(App.getmAppContext())) {
					mLvCarType.onRefreshComplete();
					stopRefreshHandler.sendEmptyMessageDelayed(1, 3000);
				} else {
					getBanner();
					getCarTypes();
				}
			}
		});
		mLvCarType.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {

			}
		});

		mTvPosition.setOnClickListener(this);
		mIvPosition.setOnClickListener(this);
		mIvSearch.setOnClickListener(this);
		mEtSearchParm.setOnClickListener(this);

		mVpBanner = new AdvertisementViews(getAct());
		int width = UnitConversionUtils.getScreenWidth(getActivity());
		// Banner height keeps a fixed ratio to screen width using integer division, e.g. width
		// 1080 gives 1080 * 701 / 1919 = 394.
		int high = width * 701 / 1919;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, high);
		mVpBanner.setLayoutParams(params);
		mVpBanner.setOnItemClickListener(new AdvertisementViews.OnItemClickListener() {

			@Override
			public void OnItemClick(int position) {
				if (mBannerInfoList != null && mBannerInfoList.size() > 0) {
					// Negative positions are clamped to 0; nothing happens unless the banner's
					// content is non-blank.
					position = position < 0 ? 0 : position;
					BannerInfo tagBi = mBannerInfoList.get(position);
					String content = tagBi.getContent();
					if (content != null && !content.trim().equals("")) {
						// Type 0 opens the web view only when content starts with http; type 1
						// parses content as an integer user id for ShopDetailAct; type 2 opens the
						// web view for any content with a different urlType; other types do
						// nothing.
						if (tagBi.getType() == 0 && tagBi.getContent().startsWith("http")) {

							Intent gotoWebView = new Intent(getAct(), WebViewAct.class);
							gotoWebView.putExtra("title", "活动推广");
							gotoWebView.putExtra("operation", false);
							gotoWebView.putExtra("url", content);
							gotoWebView.putExtra("urlType", 10001);
							startActivity(gotoWebView);
						} else if (tagBi.getType() == 1) {
							int userid = Integer.valueOf(content);
							Intent gotoDetail = new Intent(getAct(), ShopDetailAct.class);
							gotoDetail.putExtra("userid", userid);
							startActivity(gotoDetail);

						} else if (tagBi.getType() == 2) {
							Intent gotoWebView = new Intent(getAct(), WebViewAct.class);
							gotoWebView.putExtra("title", "活动推广");
							gotoWebView.putExtra("operation", false);
							gotoWebView.putExtra("url", content);
							gotoWebView.putExtra("urlType", 10002);
							startActivity(gotoWebView);
						}
					}
				}
			}
		});
		// As a list header the banner scrolls with the car types and is covered by the same pull
		// refresh.
		actualListView.addHeaderView(mVpBanner);

		if (mCurrentProvinceName == null) {
			mCurrentProvinceName = "";
		}
		// The name defaults to empty so the label never receives null before location resolves.
		mTvPosition.setText(mCurrentProvinceName);

		mLoadingDialog = App.createLoadingDialog(getAct(), "加载中...");
		// Only car types load here; the banner waits for a province code from onLocationChanged or
		// onActivityResult.
		getCarTypes();
		initBls();
	}

	/**
	 * 点击事件的监听器
	 * */
	@Override
	public void onClick(View v) {
		// Both search views open SearchAct with the same trimmed keyword, and only when a current
		// user exists; a blank keyword is left out of the intent. Both position views open the
		// province picker.
		switch (v.getId()) {
		case R.id.iv_search:
			if (App.getCurrentUser() == null) {
				Log.e(HOME_TAG,"用户信息为空！！！");
				return;
			}
			// 跳入搜索界面，并携带搜索需要用到的信息。
			// 定义一个变量保存搜索的关健字。
			String searchParm = mEtSearchParm.getText().toString().trim();
			Intent gotoSearchPage = new Intent(getAct(), SearchAct.class);
			if (!StringUtil.isEmpty(searchParm)) {
				gotoSearchPage.putExtra("searchParm", searchParm);
			}
			startActivity(gotoSearchPage);
			break;
		case R.id.et_home_search:
			if (App.getCurrentUser() == null) {
				Log.e(HOME_TAG,"用户信息为空！！！");
				return;
			}
			// 跳入搜索界面，并携带搜索需要用到的信息。
			// 定义一个变量保存搜索的关健字。
			String searchParm2 = mEtSearchParm.getText().toString().trim();
			Intent gotoSearchPage2 = new Intent(getAct(), SearchAct.class);
			if (!StringUtil.isEmpty(searchParm2)) {
				gotoSearchPage2.putExtra("searchParm", searchParm2);
			}
			startActivity(gotoSearchPage2);
			break;
		case R.id.tv_home_position:
			gotoSelectProvince();
			break;
		case R.id.iv_home_position:
			gotoSelectProvince();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取轮播图
	 */
	private void getBanner() {

		String bannerJosn = App.getHomeJosnBanner();
		// The cache is used only when it is non-empty and the network is down; with the network up
		// it is ignored, and with no cache the task runs even offline and ends in the error path.
		if (StringUtil.isEmpty(bannerJosn) || NetworkDetection.isNetworkAvailable(App.getmAppContext())) {

			try {
				new EasyLocalTask<Void, ArrayList<BannerInfo>>() {
					@Override
					protected ArrayList<BannerInfo> doInBackground(Void... params) {
						ArrayList<BannerInfo> list = null;
						try {
							list = BaseInfoBiz.gethomebanner(mCurrentProvinceCode);
						} catch (BizFailure e) {
							// errorMsg is set only on a BizFailure and is shared by all tasks. It
							// is cleared after its toast, so each code is shown once, and a
							// MelveBexException shows nothing.
							errorMsg = e.getCode();
							e.printStackTrace();
						} catch (MelveBexException e) {
							e.printStackTrace();
						}
						return list;
					}

					@Override
					protected void onPostExecute(ArrayList<BannerInfo> result) {
						super.onPostExecute(result);
						// Setting the flag before checking the result lets a failed banner load
						// still finish a pull refresh.
						isBannered = true;
						if (isBannered && isCarTypesed) {
							mLvCarType.onRefreshComplete();
						}

						if (result == null) {
							if (errorMsg != null && getAct() != null) {
								Toast.makeText(getAct(), errorMsg, Toast.LENGTH_LONG).show();
								errorMsg = null;
							}
						} else {
							// A null result keeps the previously shown banners.
							mBannerInfoList = result;
							mVpBanner.initUIData(getActivity(), mBannerInfoList);
						}
					}
				}.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			ArrayList<BannerInfo> result = new ArrayList<BannerInfo>();
			try {
				// A JSONException keeps the banners parsed before it, so a partly bad cache still
				// shows its leading items, and an unreadable array yields an empty list.
				JSONArray resultJSONArray = new JSONArray(bannerJosn);

				for (int i = 0; i < resultJSONArray.length(); ++i) {
					BannerInfo bannerInfo = new BannerInfo(resultJSONArray.getJSONObject(i));
					result.add(bannerInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mBannerInfoList = result;
			mVpBanner.initUIData(getActivity(), mBannerInfoList);
		}
	}

	/**
	 * 获取车型
	 * */
	private void getCarTypes() {
		String carTypesJosn = App.getHomeJosnCarType();
		if (StringUtil.isEmpty(carTypesJosn) || NetworkDetection.isNetworkAvailable(App.getmAppContext())) {

			try {
				new EasyLocalTask<Void, Map<CarTypeInfo, List<CarTypeInfo>>>() {
					@Override
					protected Map<CarTypeInfo, List<CarTypeInfo>> doInBackground(Void... params) {
						Map<CarTypeInfo, List<CarTypeInfo>> map = null;
						try {
							map = BaseInfoBiz.cartype();
						} catch (BizFailure e) {
							errorMsg = e.getCode();
							e.printStackTrace();
						} catch (MelveBexException e) {
							e.printStackTrace();
						}
						return map;
					}

					@Override
					protected void onPostExecute(Map<CarTypeInfo, List<CarTypeInfo>> result) {
						super.onPostExecute(result);
						isCarTypesed = true;
						if (isBannered && isCarTypesed) {
							mLvCarType.onRefreshComplete();
						}

						// An empty map is handled like a failure, so the previous adapter stays; a
						// non-empty map replaces the adapter and is also stored in the app
						// session.
						if (result == null || result.size() == 0) {
							if (errorMsg != null && getAct() != null) {
								Toast.makeText(getAct(), errorMsg, Toast.LENGTH_LONG).show();
								errorMsg = null;
							}
						} else {
							mCarAdapter = new HomeCarTypeAdapter(getAct(), result, App.screenWidth);
							actualListView.setAdapter(mCarAdapter);
							if (getApp() != null && getAppSession() != null) {
								getAppSession().setmCarInfos(result);
							}
						}

					}
				}.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			// Cached JSON goes through BaseInfoBiz.processCarType on the main thread and replaces
			// the adapter directly.
			Map<CarTypeInfo, List<CarTypeInfo>> result = BaseInfoBiz.processCarType(carTypesJosn);
			mCarAdapter = new HomeCarTypeAdapter(getAct(), result, App.screenWidth);
			actualListView.setAdapter(mCarAdapter);
			if (getApp() != null && getAppSession() != null) {
				getAppSession().setmCarInfos(result);
			}

		}
	}

	/**
	 * 跳转到省份选择的界面
	 */
	private void gotoSelectProvince() {
		Intent gotoSelectProvince = new Intent(getAct(), SelectProvinceAct.class);
		// A blank code is not sent, so the picker opens with no provinceCode extra.
		if (mCurrentProvinceCode != null && !mCurrentProvinceCode.trim().equals("")) {
			gotoSelectProvince.putExtra("provinceCode", mCurrentProvinceCode);
		}
		startActivityForResult(gotoSelectProvince, 10005);
	}

	/**
	 * 跳转后的回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code doubles as the expected result code, so a picker that finishes with any
		// other result code changes nothing.
		if (requestCode == resultCode && resultCode == 10005 && data != null) {
			mCurrentProvinceCode = data.getStringExtra("provinceCode");
			mCurrentProvinceName = data.getStringExtra("provinceName");
			getAct().getAppCache().setCurrentPosition(mCurrentProvinceCode);
			if (mCurrentProvinceName != null && !mCurrentProvinceName.trim().equals("")) {
				mTvPosition.setText(mCurrentProvinceName);
			}
			// The dialog is closed by handler after a fixed 3000 ms, independent of when the
			// banner task ends; car types are not reloaded for the new province.
			mLoadingDialog.show();
			getBanner();
			handler.sendEmptyMessageDelayed(1, 3000);
		}
	}

	// 初始化BLS，自动定位用户所在省份
	private void initBls() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(getAct());
		// Results arrive in onLocationChanged(AMapLocation), which stops and destroys the proxy
		// after the first callback, so only one fix is used.
		mLocationManagerProxy.requestLocationData("lbs", -1, 0, this);
		mLocationManagerProxy.setGpsEnable(false);
	}

	/**
	 * Any message closes the loading dialog; onActivityResult posts one 3000 ms after showing it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mLoadingDialog.dismiss();
		};
	};

	private void processPositionData() {
		mCurrentProvinceList = getAct().getAppCache().getmAppAreaInfo();
		if (mCurrentProvinceList != null) {
			// Drops the located name's last character and takes the first cached area whose name
			// contains the rest, e.g. a five-character name is cut to four. If nothing matches, no
			// code is set, no banner loads, and the shortened name stays in the field.
			mCurrentProvinceName = mCurrentProvinceName.substring(0, mCurrentProvinceName.length() - 1);
			for (AreaInfo areaInfo : mCurrentProvinceList) {
				if (areaInfo.getName().indexOf(mCurrentProvinceName) > -1) {
					mCurrentProvinceName = areaInfo.getName();
					mCurrentProvinceCode = areaInfo.getCode();
					getAct().getAppCache().setCurrentPosition(mCurrentProvinceCode);
					Log.e(HOME_TAG, "the name is :" + mCurrentProvinceName + ",the code is :" + mCurrentProvinceCode);
					getBanner();
					break;
				}
			}
		} else {
			// With no cached list, getProvinceData fetches and caches it and calls back here, so
			// the trimming above runs only on that second pass.
			getProvinceData();
		}
	}

	private void getProvinceData() {
		try {
			new EasyLocalTask<Void, List<AreaInfo>>() {

				@Override
				protected List<AreaInfo> doInBackground(Void... params) {
					List<AreaInfo> list = null;
					try {
						list = BaseInfoBiz.getaddress("sheng", "0");
					} catch (BizFailure e) {
						errorMsg = e.getCode();
						e.printStackTrace();
					} catch (MelveBexException e) {
						e.printStackTrace();
					}
					return list;
				}

				@Override
				protected void onPostExecute(List<AreaInfo> result) {
					super.onPostExecute(result);
					if (result == null) {
						if (errorMsg != null && getAct() != null) {
							Toast.makeText(getAct(), errorMsg, Toast.LENGTH_LONG).show();
							errorMsg = null;
						}
					} else {
						// Caching before the call is needed; otherwise processPositionData would
						// find the list null again and start another fetch.
						getAct().getAppCache().setmAppAreaInfo(result);
						processPositionData();
					}
				}
			}.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posted 3000 ms after an offline pull refresh; it ends the refresh and warns that the network
	 * cannot be reached.
	 */
	private Handler stopRefreshHandler = new Handler() {
		public void handleMessage(Message msg) {
			mLvCarType.onRefreshComplete();
			mLvCarType.onRefreshComplete();
			Toast.makeText(getAct(), "无法连接到网络，请检查网络配置！", Toast.LENGTH_SHORT).show();
		};
	};

	/**
	 * 停止定位器
	 * */
	private void stopLocation() {
		// The null check and the reset to null let this run more than once without touching a
		// destroyed proxy.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		mLocationManagerProxy = null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		Log.e(HOME_TAG, "The  onLocationChanged first");
		// Error code 0 marks success; the province is preferred and the city is the fallback, and
		// either must be non-blank before it is shown and matched.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			mCurrentProvinceName = amapLocation.getProvince();
			if (mCurrentProvinceName != null && !mCurrentProvinceName.trim().equals("")) {
				mTvPosition.setText(mCurrentProvinceName);
				processPositionData();
			} else {
				mCurrentProvinceName = amapLocation.getCity();
				if (mCurrentProvinceName != null && !mCurrentProvinceName.trim().equals("")) {
					mTvPosition.setText(mCurrentProvinceName);
					processPositionData();
				}
			}
		} else {
			Log.e(HOME_TAG, "自动定位失败！！！error is :"
					+ (amapLocation != null ? amapLocation.getAMapException().getErrorMessage() : null));
			// On failure the current user's saved province is used: its name for the label and its
			// code for the cache and the banner; without a code no banner load starts.
			if (App.getCurrentUser() != null && App.getCurrentUser().getProvice() != null) {
				if (!StringUtil.isEmpty(App.getCurrentUser().getProvice().getName())) {
					mCurrentProvinceName = App.getCurrentUser().getProvice().getName();
					mTvPosition.setText(mCurrentProvinceName);
				}
				if (!StringUtil.isEmpty(App.getCurrentUser().getProvice().getCode())) {
					mCurrentProvinceCode = App.getCurrentUser().getProvice().getCode();
					getAct().getAppCache().setCurrentPosition(mCurrentProvinceCode);
					getBanner();
				}
			}
		}
		// Runs on success and failure alike, so auto-location is tried once per init.
		stopLocation();
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.e(HOME_TAG, "The  onLocationChanged1");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.e(HOME_TAG, "The  onStatusChanged");
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.e(HOME_TAG, "The  onProviderEnabled");
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.e(HOME_TAG, "The  onProviderDisabled");
	}

	@Override
	public void autoRefresh() {

	}

}
