package com.melvebex.weiqipei4s.view.wheel;

/**
 * Hears a user's scroll of a WheelView. Changes made from code (setCurrentItem, setViewAdapter)
 * are not reported.
 */
public interface OnWheelScrollListener {

	/** 用户开始拖动 */
	void onScrollingStarted(WheelView wheel);

	/** 滚动停止，已停在某一项上，getCurrentItem() 为居中项 */
	void onScrollingFinished(WheelView wheel);
}
