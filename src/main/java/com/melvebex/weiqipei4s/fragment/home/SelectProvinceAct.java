/*
 * Shows a wheel of province names and returns the chosen province to the caller. The list comes
 * from the app cache; failing that, from a background request when the network is up; otherwise
 * from province JSON stored in the app. Each source that yields data ends in processData, which
 * fills the wheel and preselects the caller's province. Confirm returns the chosen code and name
 * with result code 10005.
 */
package com.melvebex.weiqipei4s.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melvebex.weiqipei4s.utils.NetworkDetection;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseInfoBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.AreaInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.melvebex.weiqipei4s.view.wheel.WheelView;
import com.melvebex.weiqipei4s.view.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectProvinceAct extends BaseReceiverAct implements
		View.OnClickListener {
	private WheelView mProvince;

	private TextView mTvConfirm;

	private TextView mTvCancel;

	private ArrayWheelAdapter<String> mWheelViewAdapter;

	private List<AreaInfo> mCurrentProvinceList;

	private String mCurrentProvinceCode;

	private String mCurrentProvinceName;

	/**
	 * Set when the activity has a starting intent; it lets processData move the wheel to the
	 * province matching mCurrentProvinceCode.
	 */
	private boolean isCheckSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_select_province_layout);

		isCheckSelected = false;

		Intent currentIt = getIntent();

		if (currentIt != null) {
			mCurrentProvinceCode = currentIt.getStringExtra("provinceCode");
			if (mCurrentProvinceCode == null) {
				// Without a "provinceCode" extra, the province whose code is "1" is preselected if
				// the list has one.
				mCurrentProvinceCode = "1";
			}
			isCheckSelected = true;
		}
		init();

	}

	private void init() {

		mProvince = (WheelView) findViewById(R.id.province);
		mTvConfirm = (TextView) findViewById(R.id.tv_select_province_confirm);
		mTvCancel = (TextView) findViewById(R.id.tv_select_province_cancel);

		mProvince.setDrawCenter(true);
		mProvince.setDrawVaule(false);

		mProvince.setVisibleItems(7);

		// A one-entry blank adapter gives the wheel something to draw until the real list arrives;
		// processData replaces it.
		mWheelViewAdapter = new ArrayWheelAdapter<String>(this, new String[] { "" });

		mWheelViewAdapter.setTextSize(23);

		mProvince.setViewAdapter(mWheelViewAdapter);

		mTvConfirm.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);

		// 获取缓存区域信息
		mCurrentProvinceList = App.getAreaInfo();
		
		if(mCurrentProvinceList == null){
			if(NetworkDetection.isNetworkAvailable(this)){
				getProvinceData();
			}else{
				// 没有网络就用本地的数据缓存
				mCurrentProvinceList = new ArrayList<AreaInfo>();
				String provinceJosn = App.getProvinceJson();
				// An empty stored JSON leaves the list empty and skips processData, so the wheel
				// stays blank and confirm finishes without a result.
				if(!StringUtil.isEmpty(provinceJosn)){
					try {
						JSONArray resultJSONArray = new JSONArray(provinceJosn);
						for (int i = 0; i < resultJSONArray.length(); i++) {
							AreaInfo areaInfo = new AreaInfo(
									resultJSONArray.getJSONObject(i));
							mCurrentProvinceList.add(areaInfo);
						}
						// Putting the parsed list in the app cache makes later openings take the
						// cached branch.
						getAppCache().setmAppAreaInfo(mCurrentProvinceList);
						processData();
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e("SelectProviceAct getaddress", "the error is :"+e);
					}
					
				}
				
			}
			
		}else{
			processData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_select_province_cancel:
			// Finishing without setResult leaves the caller with the activity's default result
			// instead of 10005.
			finish();
			break;
		case R.id.tv_select_province_confirm:
			// 保存选中的省份信息
			int provincePosition = mProvince.getCurrentItem();

			// no province data loaded: nothing to select
			if (mCurrentProvinceList == null
					|| provincePosition < 0
					|| provincePosition >= mCurrentProvinceList.size()) {
				finish();
				break;
			}

			AreaInfo areaInfo = mCurrentProvinceList.get(provincePosition);

			mCurrentProvinceCode = areaInfo.getCode();

			mCurrentProvinceName = areaInfo.getName();

			Intent resultIt = new Intent();
			resultIt.putExtra("provinceCode", mCurrentProvinceCode);
			resultIt.putExtra("provinceName", mCurrentProvinceName);

			setResult(10005, resultIt);

			finish();
			break;

		default:
			break;
		}
	}

	private void getProvinceData() {

		new EasyLocalTask<Void, List<AreaInfo>>() {

			@Override
			protected List<AreaInfo> doInBackground(Void... params) {
				List<AreaInfo> list = null;
				try {
					// Failures are only printed, so the task returns null, the list stays null and
					// the wheel stays blank.
					list = BaseInfoBiz.getaddress("sheng", "0");
				} catch (BizFailure e) {
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return list;
			}

			@Override
			protected void onPostExecute(List<AreaInfo> result) {
				super.onPostExecute(result);
				if (result != null) {
					// The fetched list goes into both the app cache and the field before the wheel
					// is rebuilt from it.
					SelectProvinceAct.this.getAppCache().setmAppAreaInfo(result);
					mCurrentProvinceList = result;
					processData();
				}
			}

		}.execute();
	}

	private void processData() {

		// Names are stored in list order, so a wheel position is also an index into
		// mCurrentProvinceList, which onClick relies on.
		String[] currentData = new String[mCurrentProvinceList.size()];

		int selectedPosition = 0;
		if (!StringUtil.isEmpty(mCurrentProvinceCode)) {
			
			for (int i = 0; i < mCurrentProvinceList.size(); i++) {
				AreaInfo chooseInfo = mCurrentProvinceList.get(i);
				currentData[i] = chooseInfo.getName();
				if (isCheckSelected) {
					// Codes are compared after trimming. With codes "1", "2", "3" and a current
					// code " 2", position 1 is selected. With no match the wheel stays at 0, and a
					// repeated code selects its last occurrence.
					if (chooseInfo.getCode().trim()
							.equals(mCurrentProvinceCode.trim())) {
						selectedPosition = i;
					}

				}
			}
		}
		
		mWheelViewAdapter = new ArrayWheelAdapter<String>(this, currentData);

		mWheelViewAdapter.setTextSize(23);
		mWheelViewAdapter.setShowAll(true);

		mProvince.setViewAdapter(mWheelViewAdapter);
		mProvince.setCurrentItem(selectedPosition);
	}

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}

}
