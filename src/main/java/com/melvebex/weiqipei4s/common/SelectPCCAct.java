/*
 * Lets the user pick a province, city and district from three linked wheels and returns the choice
 * to the caller. Loading cascades. init asks for the top level with parent code "0". Each
 * successful load in processData fills its wheel, selects the item matching a code passed in the
 * launching intent (or the first item), and then requests the next level with that item's code.
 * Scrolling a wheel blanks the levels below it in onScrollingStarted, and onScrollingFinished
 * reloads them from the settled item. The confirm button returns a result only once all three
 * codes and names are set.
 */
package com.melvebex.weiqipei4s.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseInfoBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.AreaInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.view.wheel.OnWheelScrollListener;
import com.melvebex.weiqipei4s.view.wheel.WheelView;
import com.melvebex.weiqipei4s.view.wheel.adapter.ArrayWheelAdapter;

import java.util.List;

public class SelectPCCAct extends BaseReceiverAct implements OnWheelScrollListener {

	private LinearLayout mLlBack;
	private TextView mTvProvinceName, mTvCityName, mTvCountryName,mTvCofirm,mTvTitle;
	private WheelView mProvince, mCity, mCountry;
	private Dialog mLoadingDialog;
	/**
	 * Items last loaded for each level, in the same order as the names on the matching wheel, so a
	 * wheel position is an index into these lists.
	 */
	private List<AreaInfo> mCurrentProvinceList, mCurrentCityList, mCurrentCountryList;
	private String mCurrentProvinceName, mCurrentCityName, mCurrentCountryName;
	/**
	 * Selected codes, seeded from the intent so the first loads can preselect them and then
	 * overwritten as items are chosen; an empty string means nothing is chosen at that level.
	 */
	private String mCurrentProvinceCode,mCurrentCityCode, mCurrentCountryCode;
	/**
	 * Level tag ("sheng", "shi" or "xian") and parent code of the latest lookup; processData and
	 * onScrollingFinished set them before requesting the next level.
	 */
	private String mCurrentType,mCurrentCode;
	private static final String SELECT_PCC_LOG_TAG = "=======SelectPCCAct=======选择地址页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_province_city_country_layout);
		
		// The provinceCode, cityCode and countryCode extras only steer which item each level
		// preselects; the title replaces the layout's default only when it is non-empty.
		Intent pramIt=getIntent();
		String title="";
		if(pramIt != null){
			mCurrentProvinceCode=pramIt.getStringExtra("provinceCode");
			mCurrentCityCode=pramIt.getStringExtra("cityCode");
			mCurrentCountryCode=pramIt.getStringExtra("countryCode");
			title=pramIt.getStringExtra("title");
		}
		
		//设置Title
		mTvTitle=(TextView) findViewById(R.id.tv_select_pcc_title);
		if(title != null && !title.equals("")){
			mTvTitle.setText(title);
		}
		
		mLoadingDialog = App.createLoadingDialog(this, "加载中.....");
		init();
	}

	private void init() {
		mLlBack = (LinearLayout) findViewById(R.id.ll_back);
		mTvProvinceName = (TextView) findViewById(R.id.tv_province_name);
		mTvCityName = (TextView) findViewById(R.id.tv_city_name);
		mTvCountryName = (TextView) findViewById(R.id.tv_country_name);
		mTvCofirm=(TextView) findViewById(R.id.tv_confirm);
		
		mLlBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mTvCofirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Levels are checked top-down, so the toast names the highest level still missing
				// a code or name.
				if(StringUtil.isEmpty(mCurrentProvinceCode) || StringUtil.isEmpty(mCurrentProvinceName)){
					Toast.makeText(SelectPCCAct.this, "请选择省信息", Toast.LENGTH_LONG).show();
				}else if(StringUtil.isEmpty(mCurrentCityCode) || StringUtil.isEmpty(mCurrentCityName)){
					Toast.makeText(SelectPCCAct.this, "请选择市信息", Toast.LENGTH_LONG).show();
				}else if(StringUtil.isEmpty(mCurrentCountryCode) || StringUtil.isEmpty(mCurrentCountryName)){
					Toast.makeText(SelectPCCAct.this, "请选择区信息", Toast.LENGTH_LONG).show();
				}else{
					Intent resultIt=new Intent();
					// When the province and city names match, the city is left out of the display
					// text, so province "A", city "A", district "X" shows "AX" rather than "AAX".
					if(mCurrentProvinceName.trim().equals(mCurrentCityName.trim())){
						resultIt.putExtra("showText", mCurrentProvinceName+mCurrentCountryName);
					}else if(mCurrentCountryName==null){
						resultIt.putExtra("showText", mCurrentProvinceName+mCurrentCityName);
					}else{
						resultIt.putExtra("showText", mCurrentProvinceName+mCurrentCityName+mCurrentCountryName);
					}
					
					// The codes go back under the same extra keys this screen reads on launch, so
					// passing them in again preselects the same three items.
					resultIt.putExtra("provinceCode", mCurrentProvinceCode);
					resultIt.putExtra("cityCode", mCurrentCityCode);
					resultIt.putExtra("countryCode", mCurrentCountryCode);
					setResult(10002,resultIt);
					finish();
				}
			}
		});
		
		mProvince = (WheelView) findViewById(R.id.province);
		mCity = (WheelView) findViewById(R.id.city);
		mCountry = (WheelView) findViewById(R.id.country);

		mProvince.setDrawCenter(true);
		mProvince.setDrawVaule(false);
		mProvince.setVisibleItems(7);
		mCity.setDrawCenter(true);
		mCity.setDrawVaule(false);
		mCity.setVisibleItems(7);
		mCountry.setDrawCenter(true);
		mCountry.setDrawVaule(false);
		mCountry.setVisibleItems(7);

		// Each wheel starts with one blank entry so it has an adapter before any data arrives.
		mProvince.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));
		mCity.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));
		mCountry.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));

		mProvince.addScrollingListener(this);
		mCity.addScrollingListener(this);
		mCountry.addScrollingListener(this);

		// Starts the cascade with the top level under parent code "0"; every lower level is then
		// requested from processData.
		mCurrentType = "sheng";
		mCurrentCode = "0";
		getData(mCurrentType);

	}

	/**
	 * Shows the loading dialog and runs the lookup off the main thread, then hands a non-null
	 * result to processData on the main thread.
	 */
	private void getData(final String type) {

		if (!mLoadingDialog.isShowing())
			mLoadingDialog.show();

		new EasyLocalTask<Void, List<AreaInfo>>() {

			@Override
			protected List<AreaInfo> doInBackground(Void... arg0) {
				List<AreaInfo> areaInfo = null;
				try {

					// Empties the requested level's list and every list below it before the
					// lookup, so a scroll callback cannot index stale items while the new ones
					// load.
					if (type.equals("sheng")) {
						if (mCurrentProvinceList != null)
							mCurrentProvinceList.clear();
						if (mCurrentCityList != null)
							mCurrentCityList.clear();
						if (mCurrentCountryList != null)
							mCurrentCountryList.clear();
					} else if (type.equals("shi")) {
						if (mCurrentCityList != null)
							mCurrentCityList.clear();
						if (mCurrentCountryList != null)
							mCurrentCountryList.clear();
					} else if (type.equals("xian")) {
						if (mCurrentCountryList != null)
							mCurrentCountryList.clear();
					}

					// Looks up the children of mCurrentCode for this level; a BizFailure or
					// MelveBexException leaves the result null, which onPostExecute treats as
					// failure.
					areaInfo = BaseInfoBiz.getaddress(type, mCurrentCode);

				} catch (BizFailure e) {
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return areaInfo;
			}

			protected void onPostExecute(List<AreaInfo> result) {
				super.onPostExecute(result);

				// On failure the requested level and every level below it lose their code, label,
				// wheel items and list, and a toast names the level that failed.
				if (result == null) {
					// 如果数据获取失败，应该怎么办
					if (mLoadingDialog.isShowing()) {
						mLoadingDialog.dismiss();
					}

					if (type.equals("sheng")) {
						mCurrentProvinceCode = "";
						mTvProvinceName.setText(mCurrentProvinceCode);
						mCurrentCityCode = "";
						mCurrentCountryCode = "";
						mTvCityName.setText("");
						mTvCountryName.setText("");
						mProvince.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));
						mCity.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));
						mCountry.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));

						if (mCurrentProvinceList != null)
							mCurrentProvinceList.clear();
						if (mCurrentCityList != null)
							mCurrentCityList.clear();
						if (mCurrentCountryList != null)
							mCurrentCountryList.clear();
						Toast.makeText(SelectPCCAct.this, "获取省信息失败！", Toast.LENGTH_LONG).show();

					} else if (type.equals("shi")) {

						mCurrentCityCode = "";
						mTvCityName.setText("");
						mCurrentCountryCode = "";
						mTvCountryName.setText("");
						mCity.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));
						mCountry.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));

						if (mCurrentCityList != null)
							mCurrentCityList.clear();
						if (mCurrentCountryList != null)
							mCurrentCountryList.clear();
						Toast.makeText(SelectPCCAct.this, "获取市信息失败！", Toast.LENGTH_LONG).show();

					} else if (type.equals("xian")) {

						mCurrentCountryCode = "";
						mTvCountryName.setText("");
						mCountry.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));

						if (mCurrentCountryList != null)
							mCurrentCountryList.clear();
						Toast.makeText(SelectPCCAct.this, "获取地区信息失败！", Toast.LENGTH_LONG).show();
					}

				} else {
					processData(result, type);
				}
			}

		}.execute();

	}

	/**
	 * Builds the wheel's name array in list order, stores the list for its level and picks the
	 * selected position, then continues the cascade downward.
	 */
	private void processData(List<AreaInfo> areaInfos, String type) {

		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}

		String[] currentData = new String[areaInfos.size()];
		for (int i = 0; i < areaInfos.size(); i++) {
			currentData[i] = areaInfos.get(i).getName();
		}

		int currentPosition = 0;
		if (type.equals("sheng")) {
			mCurrentProvinceList = areaInfos;
			mProvince.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, currentData));

			// Position stays 0 unless a code is seeded for this level and
			// getCurrentAreaInfoPosition finds a matching item.
			if (mCurrentProvinceCode != null && !mCurrentProvinceCode.trim().equals("")) {
				currentPosition = getCurrentAreaInfoPosition(areaInfos);
			}
			mProvince.setCurrentItem(currentPosition);

			// An empty list stops the cascade here, leaving the lower wheels as they were.
			if (mCurrentProvinceList.size() > 0) {
				mCurrentType = "shi";
				AreaInfo areaInfo = mCurrentProvinceList.get(currentPosition);
				mCurrentCode = areaInfo.getCode();
				mCurrentProvinceName = areaInfo.getName();

				// Replaces the seeded code with the code of the item actually shown, so the next
				// lookup and the returned result use it.
				mCurrentProvinceCode = mCurrentCode;
				mTvProvinceName.setText(mCurrentProvinceName);
				getData("shi");
			}

		} else if (type.equals("shi")) {
			mCurrentCityList = areaInfos;
			mCity.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, currentData));

			if (mCurrentCityCode != null && !mCurrentCityCode.trim().equals("")) {
				currentPosition = getCurrentAreaInfoPosition(areaInfos);
			}
			mCity.setCurrentItem(currentPosition);

			if (mCurrentCityList.size() > 0) {
				mCurrentType = "xian";
				AreaInfo areaInfo = mCurrentCityList.get(currentPosition);
				mCurrentCode = areaInfo.getCode();
				mCurrentCityName = areaInfo.getName();

				mCurrentCityCode = mCurrentCode;
				mTvCityName.setText(mCurrentCityName);

				getData("xian");
			}

		} else if (type.equals("xian")) {
			mCurrentCountryList = areaInfos;
			mCountry.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, currentData));

			if (mCurrentCountryCode != null && !mCurrentCountryCode.trim().equals("")) {
				currentPosition = getCurrentAreaInfoPosition(areaInfos);
			}
			mCountry.setCurrentItem(currentPosition);

			// The district is the last level, so no further lookup follows.
			if (mCurrentCountryList.size() > 0) {
				AreaInfo areaInfo = mCurrentCountryList.get(currentPosition);
				mCurrentCountryCode = areaInfo.getCode();
				mCurrentCountryName = areaInfo.getName();
				mTvCountryName.setText(mCurrentCountryName);
			}
		} else {
			Log.e(SELECT_PCC_LOG_TAG, "The mCurrentType is wrong !!!! mCurrentType is :" + mCurrentType);
		}
	}

	/**
	 * Returns the index of the first item whose code equals any of the three current codes, or 0
	 * if none does. All three codes are compared on every level; a code the caller did not pass
	 * matches nothing.
	 */
	private int getCurrentAreaInfoPosition(List<AreaInfo> areaInfos) {
		for (int i = 0; i < areaInfos.size(); i++) {
			if (areaInfos.get(i).getCode().equals(mCurrentProvinceCode) || areaInfos.get(i).getCode().equals(mCurrentCityCode)
					|| areaInfos.get(i).getCode().equals(mCurrentCountryCode)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Blanks the lower levels as soon as a drag begins, so confirm is refused until the settled
	 * position has reloaded them; the district wheel has nothing below it and falls through to the
	 * log branch.
	 */
	@Override
	public void onScrollingStarted(WheelView wheel) {
		if (wheel == mProvince) {
			mCurrentCityCode = "";
			mCurrentCountryCode = "";
			mTvCityName.setText("");
			mTvCountryName.setText("");
			mCity.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));
			mCountry.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));
		} else if (wheel == mCity) {
			mCurrentCountryCode = "";
			mTvCountryName.setText("");
			mCountry.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));
		} else {
			Log.e(SELECT_PCC_LOG_TAG, "is wrong wheel view !!!!!");
		}
	}

	/**
	 * Reads the settled wheel position as an index into that level's list. The null and size checks
	 * keep get() from running before the list has loaded or on an empty list.
	 */
	@Override
	public void onScrollingFinished(WheelView wheel) {
		int newValue = wheel.getCurrentItem();
		if (wheel == mProvince) {

			if (mCurrentProvinceList != null && mCurrentProvinceList.size() != 0) {
				mCurrentType = "shi";

				String type = "shi";
				AreaInfo areaInfo = mCurrentProvinceList.get(newValue);
				mCurrentCode = areaInfo.getCode();
				mCurrentProvinceCode = mCurrentCode;
				mCurrentProvinceName = areaInfo.getName();
				mTvProvinceName.setText(mCurrentProvinceName);

				// Names are cleared along with codes, so confirm keeps refusing until the new city
				// and district loads finish.
				mCurrentCityCode = "";
				mCurrentCountryCode = "";
				mCurrentCityName = "";
				mCurrentCountryName = "";
				mTvCityName.setText("");
				mTvCountryName.setText("");
				mCity.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));
				mCountry.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));

				// With the lower codes now empty, processData selects position 0 at each lower
				// level as the cascade reruns.
				getData(type);
			}

		} else if (wheel == mCity) {
			if (mCurrentCityList != null && mCurrentCityList.size() != 0) {
				mCurrentType = "xian";

				String type = "xian";
				AreaInfo areaInfo = mCurrentCityList.get(newValue);
				mCurrentCode = areaInfo.getCode();
				mCurrentCityCode = mCurrentCode;
				mCurrentCityName = areaInfo.getName();
				mTvCityName.setText(mCurrentCityName);

				mCurrentCountryCode = "";
				mCurrentCountryName = "";
				mTvCountryName.setText("");
				mCountry.setViewAdapter(new ArrayWheelAdapter<String>(SelectPCCAct.this, new String[] { "" }));

				getData(type);
			}
		} else if (wheel == mCountry) {
			if (mCurrentCountryList != null && mCurrentCountryList.size() != 0) {
				AreaInfo areaInfo = mCurrentCountryList.get(newValue);
				mCurrentCountryCode = areaInfo.getCode();
				mCurrentCountryName = areaInfo.getName();
				mTvCountryName.setText(mCurrentCountryName);
			}
		} else {
			Log.e(SELECT_PCC_LOG_TAG, "is wrong wheel view !!!!!");
		}
	}



	@Override
	protected void onFeedback(Intent msg) {
		super.onFeedback(msg);
	}
}
