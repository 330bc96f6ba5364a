/*
 * Base adapter that keeps a reference to the given list. BaseListView adopts that same list and
 * clears and appends to it in place, so rows come from baseModelList.
 */
package com.melvebex.weiqipei4s.view.listview;

import android.content.Context;
import android.widget.BaseAdapter;

import com.melvebex.weiqipei4s.base.BaseFragment;
import com.melvebex.weiqipei4s.model.BaseModel;

import java.util.List;

/**
 * BaseListView 的适配器：列表数据就是传入的 list，由列表原地填充
 */
public abstract class MelveBexAdapter extends BaseAdapter {
	protected List<BaseModel> baseModelList;
	protected Context context;

	public MelveBexAdapter(List<BaseModel> list, Context context) {
		this.baseModelList = list;
		this.context = context;
	}

	/**
	 * Uses the fragment's current activity as context, so the fragment must already be attached.
	 */
	public MelveBexAdapter(List<BaseModel> list, BaseFragment fragment) {
		this(list, fragment.getActivity());
	}
}
