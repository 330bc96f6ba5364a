/*
 * Loads shop search results page by page into the inherited list. doRefreshNew restarts at page 1
 * and doRefreshFooter appends the next page. Both call ShopBiz.getshoplist with the stored search
 * text, province code and type, so the setters must run before a refresh for their values to take
 * effect.
 */
package com.melvebex.weiqipei4s.fragment.home;

import android.content.Context;
import android.util.AttributeSet;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseBiz;
import com.melvebex.weiqipei4s.api.biz.ShopBiz;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.view.listview.BaseListView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultListView extends BaseListView {

	private String mSearchParm;

	private String mProvinceCode;

	/**
	 * Last page requested; a new refresh resets it to 1, and only a footer load that sends a
	 * request advances it.
	 */
	private int mPageNum;

	private boolean flag;

	private int mType;

	public SearchResultListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDivider(context.getResources().getDrawable(
				R.drawable.transparent_image));

	}

	@Override
	protected void onRefreshSucceed(List<BaseModel> baseModels, int operateType) {
		super.onRefreshSucceed(baseModels, operateType);
	}

	@Override
	protected List<BaseModel> doRefreshNew() throws BizFailure,
			MelveBexException {
		mPageNum = 1;
		// A null or empty search text becomes "", so this request and later footer requests never
		// send null.
		if (StringUtil.isEmpty(mSearchParm)) {
			mSearchParm="";
		}
		List<BaseModel> dateList = ShopBiz.getshoplist(mSearchParm, mPageNum,
				mProvinceCode, this.mType);
		if (dateList == null) {
			dateList = new ArrayList<BaseModel>();
		}

		return dateList;
	}

	@Override
	protected List<BaseModel> doRefreshFooter() throws BizFailure,
			MelveBexException {
		int size = listData.size();
		List<BaseModel> list;
		// Another page is requested only when every page so far came back full. With page size N
		// and two pages loaded, 2N rows load page 3, while fewer rows return an empty list without
		// a request.
		if (size == mPageNum * BaseBiz.DEFAULT_PAGE_NUM_10) {
			mPageNum++;
			list = ShopBiz.getshoplist(mSearchParm, mPageNum, mProvinceCode,mType);
			if (list == null) {
				list = new ArrayList<BaseModel>();
			}
		} else {
			list = new ArrayList<BaseModel>();
		}
		return list;
	}

	public void cancelRefreshTask() {
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
	}

	public String getmSearchParm() {
		return mSearchParm;
	}

	public void setmSearchParm(String mSearchParm) {
		this.mSearchParm = mSearchParm;
	}

	public String getmProvinceCode() {
		return mProvinceCode;
	}

	public void setmProvinceCode(String mProvinceCode) {
		this.mProvinceCode = mProvinceCode;
	}

	public boolean isFlag() {
		return flag;
	}

	/**
	 * Also passes the value on to the base class's toast setting.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
		this.setShowToastFlag(flag);
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}
}
