/*
 * Shows a paged list of contacts or shops for the chat screen. The boolean flag picks the source:
 * when true, the first page comes from UserBiz contacts; when false, it comes from the ShopBiz
 * shop list filtered by search text and province code. doRefreshNew always restarts at page 1.
 * doRefreshFooter adds a page only in shop mode. Set the search text, province and flag before a
 * refresh starts.
 */
package com.melvebex.weiqipei4s.fragment.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseBiz;
import com.melvebex.weiqipei4s.api.biz.ShopBiz;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.view.listview.BaseListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名：讯商列表自定义listview
 */
public class MyContactsListView extends BaseListView {
	// ------------------------------变量定义------------------------------
	private int	mPageNum;
	private String mSearchParm;
	private String mProvinceCode;
	/**
	 * Source switch: true selects UserBiz contacts, false selects the ShopBiz shop list; setFlag
	 * also passes it to the base toast setting.
	 */
	private boolean flag;

	// 页面显示的数据
	private List<BaseModel> dateList;

	public MyContactsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setDivider(context.getResources().getDrawable(R.drawable.transparent_image));
	}

	// ------------------------------父类方法重写区------------------------------
	@Override
	protected void onRefreshSucceed(List<BaseModel> baseModels, int operateType) {
		super.onRefreshSucceed(baseModels, operateType);
		if(operateType == 1){
			Log.e("======doRefresh_New======", "baseModels length is " + baseModels);
		}else{
			Log.e("======doRefresh_Footer======", "baseModels length is " + baseModels);
		}
	}

	@Override
	protected List<BaseModel> doRefreshNew() throws BizFailure, MelveBexException {
		// Resetting to page 1 means the next footer load asks for page 2.
		mPageNum = 1;
		dateList = null;
		// A null search text becomes an empty string so the shop query never gets null.
		if(StringUtil.isEmpty(mSearchParm)){
			mSearchParm = "";
		}
		if(flag){
			dateList = UserBiz.getbaselianxiren("", mPageNum);
		}
		if(!flag){
			dateList = ShopBiz.getshoplist(mSearchParm,mPageNum,mProvinceCode,1);
		}
		// A null result becomes an empty list, so the base class always gets a list.
		if (dateList == null){
			dateList = new ArrayList<>();
		}
		return dateList;
	}

	@Override
	protected List<BaseModel> doRefreshFooter() throws BizFailure, MelveBexException {
		List<BaseModel> models;
		int num = listData.size();
		// 只有当前页已满（每页10条）时才加载下一页
		if(num == mPageNum*BaseBiz.DEFAULT_PAGE_NUM_10 && !flag){
			mPageNum ++;
			if(flag){
				models = new ArrayList<>();
			}else{
				if(!flag){
					// The dateList field is overwritten, so it only holds the newest page.
					dateList = ShopBiz.getshoplist(mSearchParm,mPageNum,mProvinceCode,1);
				}
				if (dateList == null){
					dateList = new ArrayList<>();
				}
				models = dateList;
			}
		}else{
			models = new ArrayList<>();
		}
		return models;
	}

	// ------------------------------get和set方法------------------------------
	/**
	 * 取消访问网络的请求
	 */
	public void cancelRefreshTask(){
		// Does nothing if no refresh task exists yet.
		if(refreshTask != null){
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

	public void setFlag(boolean flag) {
		this.flag = flag;
		// The flag also decides whether the base class shows toasts.
		setShowToastFlag(flag);
	}
}
