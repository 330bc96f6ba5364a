/*
 * Supplies a plain ListView as the refreshable child and judges readiness from its first and last
 * visible rows. The same object listens to the list's scroll events to start scroll-loading. This
 * happens either when scrolling settles on the last row or, through a posted runnable, when the
 * last row appears without a user scroll.
 */
package com.melvebex.weiqipei4s.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView. With scroll-load enabled, reaching the last row while the
 * list is idle loads more (once, until onPullUpRefreshComplete). The inner list's
 * OnScrollListener is used for this, so callers must not replace it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

	private int scrollState = SCROLL_STATE_IDLE;
	private boolean lastRowVisible;

	/** onScroll 可能在布局过程中调用，加载放到之后执行 */
	private final Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			if (isScrollLoadEnabled() && isLastRowVisible()) {
				startLoading();
			}
		}
	};

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after the base constructor because the list is created there; this listener is what
		// drives scroll-load.
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// 不传 attrs：外层的 id 等属性不能落到内部的 ListView 上
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = getRefreshableView();
		Adapter adapter = lv.getAdapter();
		// An empty list, or one not yet laid out, counts as ready, so it can still be pulled.
		if (adapter == null || adapter.isEmpty() || lv.getChildCount() == 0) {
			return true;
		}
		// Counts as the top only when row 0 is visible and its top has not scrolled above the
		// list's top padding.
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = getRefreshableView();
		Adapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty() || lv.getChildCount() == 0) {
			return true;
		}
		View last = lv.getChildAt(lv.getChildCount() - 1);
		return lv.getLastVisiblePosition() >= adapter.getCount() - 1
				&& last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	/** 最后一行可见，且列表里有数据行（不只是头尾） */
	private boolean isLastRowVisible() {
		ListView lv = getRefreshableView();
		Adapter adapter = lv.getAdapter();
		if (adapter == null) {
			return false;
		}
		int count = adapter.getCount();
		// The count includes header and footer views. With one header and no data rows, 1 <= 1
		// gives false, so an empty list never starts a scroll-load.
		if (count <= lv.getHeaderViewsCount() + lv.getFooterViewsCount()) {
			return false;
		}
		return lv.getLastVisiblePosition() >= count - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		if (state == SCROLL_STATE_IDLE && isScrollLoadEnabled() && isLastRowVisible()) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean visible = isLastRowVisible();
		// 程序滚动（如 setSelection）使最后一行出现；内容不满一屏时不自动加载
		if (visible && !lastRowVisible && firstVisibleItem > 0 && scrollState == SCROLL_STATE_IDLE
				&& isScrollLoadEnabled()) {
			// Firing only when visibility turns on, and replacing any queued run, keeps repeated
			// onScroll calls from starting more than one load.
			removeCallbacks(loadRunnable);
			post(loadRunnable);
		}
		lastRowVisible = visible;
	}
}
