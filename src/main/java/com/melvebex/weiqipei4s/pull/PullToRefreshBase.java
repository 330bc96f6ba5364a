/*
 * Hint texts above and below a child view made by the subclass follow a vertical drag and report
 * refresh or load through OnRefreshListener. onInterceptTouchEvent watches drags over the child
 * and claims the gesture once it passes the touch slop in a direction the subclass says is ready.
 * onTouchEvent then updates the hint and, on lift past the trigger distance, sets pullRefreshing
 * or pullLoading and calls the listener. While either flag is set, no new drag is taken, so
 * callers must end each one with onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
package com.melvebex.weiqipei4s.pull;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout of a header text, the refreshable view and a footer text. Dragging down while
 * the view is at its top refreshes (onPullDownToRefresh); dragging up at its end, when pull-load
 * is enabled, or the subclass's scroll-load, loads more (onPullUpToRefresh). Each stays on until
 * its complete method is called.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {

		/** 下拉刷新 */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/** 加载更多 */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	private static final int TRIGGER_DISTANCE_DP = 60;

	private static final String TEXT_PULL_DOWN = "下拉刷新";
	private static final String TEXT_RELEASE_REFRESH = "松开刷新";
	private static final String TEXT_REFRESHING = "正在刷新...";
	private static final String TEXT_PULL_UP = "上拉加载更多";
	private static final String TEXT_RELEASE_LOAD = "松开加载更多";
	private static final String TEXT_LOADING = "正在加载...";

	private final TextView headerView;
	private final TextView footerView;
	private final T refreshableView;
	private OnRefreshListener<T> refreshListener;

	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private boolean pullRefreshing;
	private boolean pullLoading;

	private final int touchSlop;
	/**
	 * This is 60 dp in pixels, so at a density of 3 it is 180 px, the distance a drag must exceed
	 * on lift to trigger.
	 */
	private final int triggerDistance;
	private float downY;
	/** 1 下拉，-1 上拉，0 未拖动 */
	private int dragDirection;

	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			// Rechecking the flag, as well as removing the callback, means a refresh that is
			// completed before the delay ends calls no listener.
			if (pullRefreshing && refreshListener != null) {
				refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
			}
		}
	};

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		triggerDistance = (int) (TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density);

		headerView = createHintView(context);
		footerView = createHintView(context);
		// Called from this constructor, so subclass fields are not yet initialized when
		// createRefreshableView runs, and it must not rely on them.
		refreshableView = createRefreshableView(context, attrs);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 gives the child all the height left after the two wrap-content
		// hints, which stay GONE and take no space until shown.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createHintView(Context context) {
		TextView tv = new TextView(context);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setTextColor(Color.GRAY);
		tv.setVisibility(GONE);
		return tv;
	}

	/** 创建可刷新的 View（在构造方法中调用） */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新的 View 是否在顶部 */
	protected abstract boolean isReadyForPullDown();

	/** 可刷新的 View 是否在底部 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	protected boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	/**
	 * Shows the refreshing header at once and calls onPullDownToRefresh after delayMillis. Does
	 * nothing while a refresh is running.
	 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		if (pullRefreshing) {
			return;
		}
		pullRefreshing = true;
		showHint(headerView, TEXT_REFRESHING);
		// Removing first keeps at most one delayed call queued, and a negative delay is clamped to
		// 0.
		removeCallbacks(refreshRunnable);
		postDelayed(refreshRunnable, Math.max(0, delayMillis));
	}

	public void onPullDownRefreshComplete() {
		if (pullRefreshing) {
			pullRefreshing = false;
			removeCallbacks(refreshRunnable);
			headerView.setVisibility(GONE);
		}
	}

	public void onPullUpRefreshComplete() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setVisibility(GONE);
		}
	}

	private void startRefreshing() {
		// Unlike doPullRefreshing, this calls the listener at once, from the touch handler.
		pullRefreshing = true;
		showHint(headerView, TEXT_REFRESHING);
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	/**
	 * Starts loading more unless a refresh or load is running: shows the footer and calls
	 * onPullUpToRefresh.
	 */
	protected void startLoading() {
		// Refreshing has priority: no load starts while a refresh runs, and a second trigger
		// during a load is ignored.
		if (pullLoading || pullRefreshing) {
			return;
		}
		pullLoading = true;
		showHint(footerView, TEXT_LOADING);
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	private void showHint(TextView view, String text) {
		view.setText(text);
		view.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While busy, or when both pulls are off, drags pass through to the child and any
		// half-read direction is dropped.
		if (pullRefreshing || pullLoading || (!pullRefreshEnabled && !pullLoadEnabled)) {
			dragDirection = 0;
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// The direction is fixed only once the move exceeds the slop and the child is ready.
			// With a slop of 24 px, a 30 px downward drag at the top sets 1, while a drag whose
			// child is not yet ready stays 0 and is checked again on later moves against the same
			// downY.
			if (dragDirection == 0 && Math.abs(dy) > touchSlop) {
				if (dy > 0 && pullRefreshEnabled && isReadyForPullDown()) {
					dragDirection = 1;
				} else if (dy < 0 && pullLoadEnabled && isReadyForPullUp()) {
					dragDirection = -1;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragDirection = 0;
			break;
		}
		return dragDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 空白处按下：若能拉动则接收后续事件
			downY = ev.getY();
			dragDirection = 0;
			// Claims the gesture only when a pull could start, so touches while busy or with both
			// pulls off go elsewhere.
			return !pullRefreshing && !pullLoading && (pullRefreshEnabled || pullLoadEnabled);
		case MotionEvent.ACTION_MOVE:
			if (dragDirection == 0) {
				// 由 onTouchEvent 直接收到的拖动
				onInterceptTouchEvent(ev);
			}
			if (dragDirection == 1) {
				float distance = ev.getY() - downY;
				// With a 180 px trigger, 150 px down shows 下拉刷新 and 200 px shows 松开刷新. The text is
				// only a hint, and the distance is checked again on lift.
				showHint(headerView, distance > triggerDistance ? TEXT_RELEASE_REFRESH : TEXT_PULL_DOWN);
			} else if (dragDirection == -1) {
				float distance = downY - ev.getY();
				showHint(footerView, distance > triggerDistance ? TEXT_RELEASE_LOAD : TEXT_PULL_UP);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragDirection == 1) {
				if (ev.getY() - downY > triggerDistance) {
					startRefreshing();
				} else {
					headerView.setVisibility(GONE);
				}
			} else if (dragDirection == -1) {
				// The footer is hidden first; startLoading shows it again with the loading text,
				// or leaves it hidden if a refresh or load is running.
				footerView.setVisibility(GONE);
				if (downY - ev.getY() > triggerDistance) {
					startLoading();
				}
			}
			dragDirection = 0;
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag hides its hint unless that hint belongs to a refresh or load
			// already in progress.
			if (dragDirection == 1 && !pullRefreshing) {
				headerView.setVisibility(GONE);
			} else if (dragDirection == -1 && !pullLoading) {
				footerView.setVisibility(GONE);
			}
			dragDirection = 0;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops a pending delayed refresh call so the listener is not called after the view leaves
		// the window.
		removeCallbacks(refreshRunnable);
		super.onDetachedFromWindow();
	}
}
