/*
 * Shows a pull-to-refresh list of orders, fetched from OrderInfoBiz in pages of
 * BaseBiz.DEFAULT_PAGE_NUM_10 items. The fetch is either for one order type or for all orders,
 * depending on mAllFlag. doRefreshNew restarts at page 1, and doRefreshFooter asks for the next
 * page only when every page loaded so far came back full. Both fetch methods call the listener's
 * start callback, and the success and failure hooks call its end callback. Set the order type, the
 * flag and the listener before a refresh runs.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.content.Context;
import android.util.AttributeSet;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseBiz;
import com.melvebex.weiqipei4s.api.biz.OrderInfoBiz;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.view.listview.BaseListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         订单的list
 *
 */
public class OrderListView extends BaseListView {

	/**
	 * Zero-based type index; the query sends it plus one.
	 */
	private int currentOrderType;	//区分不同的订单类型
	/**
	 * Last page requested; a full refresh sets it to 1 and a footer load raises it by one.
	 */
	private int 		mPageNum; 	//页码
	private boolean      mAllFlag;	//记录是否显示全部订单的标识  true为全部订单  false为对应某一分类的订单
	private ListViewListener listViewListener;
	public OrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 设置分割线为透明
		setDivider(context.getResources().getDrawable(R.drawable.transparent_image));
	}

	/**
	 * 刷新数据成功后调用的方法
	 * 
	 * @param baseModels
	 * @param operateType
	 */
	@Override
	protected void onRefreshSucceed(List<BaseModel> baseModels, int operateType) {
		super.onRefreshSucceed(baseModels,operateType);
		if(listViewListener != null){
			listViewListener.onListViewEnd();
		}
	}

	/**
	 * 刷新数据失败后调用的方法
	 * 
	 * @param operateType
	 */
	@Override
	protected void onRefreshFailed(int operateType) {
		super.onRefreshFailed(operateType);
		// Stops the running refreshTask, if there is one, after the base class has handled the
		// failure.
		cancelRefreshTask();
		if(listViewListener != null){
			listViewListener.onListViewEnd();
		}
	}

	@Override
	protected List<BaseModel> doRefreshNew() throws BizFailure, MelveBexException {
		mPageNum = 1;
		if(listViewListener != null){
			listViewListener.onListViewStart();
		}
		List<BaseModel> dateList = null;
		// The type is sent one-based, so type 2 asks for "3"; a null type asks for all orders.
		if(!mAllFlag){
			//按订单类型查找
			dateList = OrderInfoBiz.index(String.valueOf(currentOrderType+1), mPageNum);
		}else{
			//查找全部订单
			dateList = OrderInfoBiz.index(null, mPageNum);
		}	
		// A null result becomes an empty list, so callers get an empty list instead of null.
		if(dateList == null){
			dateList = new ArrayList<BaseModel>();
		}
		return dateList;
	}

	@Override
	protected List<BaseModel> doRefreshFooter() throws BizFailure, MelveBexException {
		int size = listData.size();
		if(listViewListener != null){
			listViewListener.onListViewStart();
		}
		List<BaseModel> list;
		// With mPageNum 2, a list of 20 means both pages were full, so page 3 is requested. A list
		// of 17 means the last page was short, so an empty list is returned without a request.
		if (size == mPageNum * BaseBiz.DEFAULT_PAGE_NUM_10) {// 10  一显示10条数据  当页面数据总数  等于当前页数*10时，可以再加载下一页，不等于说明没有更多数据
			mPageNum++;
			if(!mAllFlag){
				//按订单类型查找
				list = OrderInfoBiz.index(String.valueOf(currentOrderType+1), mPageNum);
			}else{
				//查找全部订单
				list = OrderInfoBiz.index(null, mPageNum);
			}	
			if(list == null){
				list = new ArrayList<BaseModel>();
			}
		} else {
			// No more pages, so nothing is appended.
			list = new ArrayList<BaseModel>();
		}
		return list;
	}

	/**
	 * 已知需要取消任务的时候调用此方法取消掉。
	 */
	public void cancelRefreshTask() {
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
	}

	public boolean ismAllFlag() {
		return mAllFlag;
	}

	public void setmAllFlag(boolean mAllFlag) {
		this.mAllFlag = mAllFlag;
	}

	public int getCurrentOrderType() {
		return currentOrderType;
	}

	public void setCurrentOrderType(int currentOrderType) {
		this.currentOrderType = currentOrderType;
	}
	
	public ListViewListener getListViewListener() {
		return listViewListener;
	}

	public void setListViewListener(ListViewListener listViewListener) {
		this.listViewListener = listViewListener;
	}

	/**
	 * 下拉刷新listview监听
	 */
	public interface ListViewListener {
		/**
		 * 下拉刷新开始
		 */
		void onListViewStart();
		/**
		 * 下拉刷新结束
		 */
		void onListViewEnd();
	}


}
