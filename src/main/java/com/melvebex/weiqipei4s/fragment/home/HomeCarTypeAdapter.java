/*
 * Renders one row per top-level car category, each with a title and a horizontally scrolling
 * GridView of its sub-categories fed by HomeCarAdapter. The constructor copies category keys from
 * the map's entry set once, so row positions follow the map's iteration order at that moment. For
 * each row, getView chooses a two-row column count. When more than five columns are needed, it
 * widens the grid beyond the screen and passes the overflow width and an indicator image to the
 * scroll view. Tapping a sub-category opens SearchResultAct with its name.
 */
package com.melvebex.weiqipei4s.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.model.CarTypeInfo;
import com.melvebex.weiqipei4s.view.HorizaontalScrollViewForGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeCarTypeAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Maps each top-level category to its sub-categories. getCount reads the map's size while
	 * getView indexes mCarTypeList, so both must hold the same keys.
	 */
	private Map<CarTypeInfo, List<CarTypeInfo>> mCarTypeMap;
	private List<CarTypeInfo> mCarTypeList;
	private int mScreenWidth;

	public HomeCarTypeAdapter(Context context,
			Map<CarTypeInfo, List<CarTypeInfo>> carTypeMap, int screenWidth) {
		mCarTypeMap = carTypeMap;
		mCarTypeList = new ArrayList<CarTypeInfo>();
		for (Map.Entry<CarTypeInfo, List<CarTypeInfo>> entry : mCarTypeMap
				.entrySet()) {
			mCarTypeList.add(entry.getKey());
		}
		mContext = context;
		mScreenWidth = screenWidth;
	}

	@Override
	public int getCount() {
		return mCarTypeMap == null ? 0 : mCarTypeMap.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; rows are addressed only by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarTypeInfo bigType = mCarTypeList.get(position);
		// A fresh row is inflated on every call and convertView is ignored, so rows are never
		// recycled and each bind builds a new nested adapter.
		convertView = View.inflate(mContext, R.layout.home_car_type_item_layout,
				null);
		List<CarTypeInfo> smallTypes = mCarTypeMap.get(bigType);
		TextView bType = (TextView) convertView.findViewById(R.id.tv_car_type);
		GridView gvCars = (GridView) convertView.findViewById(R.id.gv_cars);
		ImageView ivCarPro = (ImageView) convertView
				.findViewById(R.id.iv_home_car_pro);
		HorizaontalScrollViewForGridView hsvShowCar = (HorizaontalScrollViewForGridView) convertView
				.findViewById(R.id.hsv_home_cars);
		bType.setText(bigType.getName());
		if (smallTypes.size() > 0) {
			int count = smallTypes.size();
			LinearLayout.LayoutParams params;
			// Each column is a fifth of the screen width, so five columns exactly fill it.
			int gvWidth = mScreenWidth / 5;
			// With ten or more items the count is halved and rounded up (12 gives 6, 11 gives 6).
			// Fewer than ten use count/2 + 1 (7 gives 4, 9 gives 5). So only 11 or more items
			// exceed five columns.
			int numColumns;
			// items are laid out over two rows
			if (count >= 10) {
				if (count % 2 == 1) {
					numColumns = count / 2 + 1;
				} else {
					numColumns = count / 2;
				}
			} else {
				numColumns = count / 2 + 1;
			}
			// Example with a 1080px screen and 12 items: gvWidth is 216 and there are 6 columns,
			// so the grid is 1296 wide. The overflow of 216 is passed to setViewWidth and the
			// indicator is shown.
			if (numColumns > 5) {
				params = new LinearLayout.LayoutParams(gvWidth * numColumns,
						LinearLayout.LayoutParams.FILL_PARENT);
				Handler ivShowHandler = new Handler();
				hsvShowCar
						.setOnScrollStateChangedListener(new HorizaontalScrollViewForGridView.ScrollViewListener() {
							@Override
							public void onScrollChanged(int scrollState) {

							}
						});
				hsvShowCar.setHandlerRun(true);
				hsvShowCar.setHandler(ivShowHandler);
				hsvShowCar.setViewWidth(gvWidth * numColumns - mScreenWidth);
				hsvShowCar.setProView(ivCarPro);
				ivCarPro.setVisibility(View.VISIBLE);
			} else {
				// Five or fewer columns span exactly the screen width, and the indicator stays
				// hidden.
				params = new LinearLayout.LayoutParams(mScreenWidth,
						LinearLayout.LayoutParams.FILL_PARENT);
				ivCarPro.setVisibility(View.GONE);
				hsvShowCar.setHandlerRun(false);
			}
			gvCars.setLayoutParams(params);
			gvCars.setNumColumns(numColumns);
			gvCars.setColumnWidth(gvWidth);
			gvCars.setStretchMode(GridView.NO_STRETCH);
			// The nested adapter receives the same sub-category list instance that the map holds.
			HomeCarAdapter gridAdapter = new HomeCarAdapter(mContext, smallTypes);
			gvCars.setAdapter(gridAdapter);
			gvCars.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item comes from the keyed tag that HomeCarAdapter.getView sets on each
					// cell, not from position or id. Its name is sent under searchParm, along with
					// a type of 1.
					CarTypeInfo carInfo = (CarTypeInfo) view.getTag(R.string.app_name);
					Intent gotoSearchResult = new Intent(mContext,SearchResultAct.class);
					gotoSearchResult.putExtra("searchParm", carInfo.getName());
					gotoSearchResult.putExtra("type", 1);
					mContext.startActivity(gotoSearchResult);
				}
			});
		} else {
			// An empty sub-category list leaves the grid without an adapter and switches the
			// scroll view's handler off.
			ivCarPro.setVisibility(View.GONE);
			hsvShowCar.setHandlerRun(false);
		}
		return convertView;
	}
	
	
}
