/*
 * Paged list. setAdapter with a MelveBexAdapter adopts that adapter's own list and loads page one.
 * A downward pull that starts at the top and ends more than 120 px lower reloads page one, and
 * reaching the last row loads the next page. Each load runs doRefreshNew or doRefreshFooter
 * through a BizDataAsyncTask, with a header or footer hint shown meanwhile. Results are written
 * into the adapter's list before notifyDataSetChanged. Only one task is tracked, and starting a
 * load cancels a running one.
 */
package com.melvebex.weiqipei4s.view.listview;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.BaseModel;
import com.melvebex.weiqipei4s.utils.async.BizDataAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：设置适配器后加载第一页，下拉刷新，滑到底部加载下一页
 */
public abstract class BaseListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Operation codes carried from refresh into the task and on to onRefreshSucceed or
	 * onRefreshFailed; 1 replaces the list, 2 appends.
	 */
	private static final int REFRESH_NEW = 1;
	private static final int REFRESH_FOOTER = 2;
	/**
	 * Pull threshold in raw pixels, not dp, compared against the vertical touch distance.
	 */
	private static final int PULL_DISTANCE = 120;

	protected List<BaseModel> listData = new ArrayList<BaseModel>();
	protected AsyncTask<Void, Void, List<BaseModel>> refreshTask;
	private MelveBexAdapter mAdapter;
	private boolean showToastFlag = true;
	/**
	 * Set when a load returns an empty page; it blocks next-page loads until a page-one load
	 * clears it.
	 */
	private boolean noMoreData;
	private TextView mHeader;
	private TextView mFooter;
	/**
	 * Touch-down y while the first position is visible, or -1 when no pull can start.
	 */
	private float mDownY = -1;

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		mHeader = hint(context, "正在刷新...");
		header.addView(mHeader);
		// The header and footer are not selectable, and their hint TextViews stay GONE except
		// during a load.
		addHeaderView(header, null, false);
		LinearLayout footer = new LinearLayout(context);
		mFooter = hint(context, "正在加载...");
		footer.addView(mFooter);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private TextView hint(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setVisibility(View.GONE);
		return tv;
	}

	protected abstract List<BaseModel> doRefreshNew() throws BizFailure, MelveBexException;

	protected abstract List<BaseModel> doRefreshFooter() throws BizFailure, MelveBexException;

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof MelveBexAdapter) {
			mAdapter = (MelveBexAdapter) adapter;
			// Adopting the adapter's list means the rows added here are exactly what the adapter
			// shows after notifyDataSetChanged.
			listData = mAdapter.baseModelList;
			refresh(REFRESH_NEW);
		}
	}

	public void setShowToastFlag(boolean showToastFlag) {
		this.showToastFlag = showToastFlag;
	}

	/**
	 * A cancelled task counts as idle, so a new load may start right after a cancel.
	 */
	public boolean isRefreshOrLoading() {
		return refreshTask != null && refreshTask.getStatus() != AsyncTask.Status.FINISHED
				&& !refreshTask.isCancelled();
	}

	protected void onRefreshSucceed(List<BaseModel> models, int operateType) {
		if (operateType == REFRESH_NEW) {
			listData.clear();
			noMoreData = false;
		}
		listData.addAll(models);
		// An empty page ends paging; the toast says no data for page one and no more data for
		// later pages.
		if (models.isEmpty()) {
			noMoreData = true;
			if (showToastFlag) {
				Toast.makeText(getContext(), operateType == REFRESH_NEW ? "暂无数据" : "没有更多数据了", Toast.LENGTH_SHORT).show();
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	protected void onRefreshFailed(int operateType) {
	}

	private void refresh(final int operateType) {
		if (isRefreshOrLoading()) {
			// After cancel, AsyncTask skips onPostExecute, so the old task's result never reaches
			// the list or the callbacks.
			refreshTask.cancel(true);
		}
		(operateType == REFRESH_NEW ? mHeader : mFooter).setVisibility(View.VISIBLE);
		refreshTask = new BizDataAsyncTask<List<BaseModel>>() {
			@Override
			protected List<BaseModel> doExecute() throws MelveBexException, BizFailure {
				return operateType == REFRESH_NEW ? doRefreshNew() : doRefreshFooter();
			}

			@Override
			protected void onExecuteSucceeded(List<BaseModel> result) {
				// Both hints are hidden, whichever one was shown.
				hideHints();
				onRefreshSucceed(result, operateType);
			}

			@Override
			protected void onExecuteException(MelveBexException exception) {
				hideHints();
				Toast.makeText(getContext(), "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
				onRefreshFailed(operateType);
			}

			@Override
			protected void onExecuteFailure(BizFailure failure) {
				hideHints();
				Toast.makeText(getContext(), failure.getCode(), Toast.LENGTH_SHORT).show();
				onRefreshFailed(operateType);
			}
		};
		refreshTask.execute();
	}

	private void hideHints() {
		mHeader.setVisibility(View.GONE);
		mFooter.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull counts only if the gesture starts while position 0, the header, is visible.
			mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// 在顶部下拉超过一定距离时刷新
			if (mDownY >= 0 && ev.getY() - mDownY > PULL_DISTANCE && mAdapter != null && !isRefreshOrLoading()) {
				refresh(REFRESH_NEW);
			}
			mDownY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 最后一行出现时加载下一页
		if (mAdapter != null && !listData.isEmpty() && !noMoreData && !isRefreshOrLoading()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Example: first 3, 7 visible, 10 total gives 3+7 >= 10, so the footer row is on
			// screen and the next page loads.
			refresh(REFRESH_FOOTER);
		}
	}
}
