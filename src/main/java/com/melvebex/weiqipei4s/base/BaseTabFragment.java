/*
 * Fragment base for tab pages: it has no slide animations, and subclasses refresh when their tab
 * is selected.
 */
package com.melvebex.weiqipei4s.base;

public abstract class BaseTabFragment extends BaseFragment {
	@Override
	public boolean isTabFragment() {
		return true;
	}
	
	@Override
	protected void onDestroyViewWithAnim() {
	}
	
	// 实现选中标签后执行的刷新工作
	public abstract void autoRefresh();
	
}
