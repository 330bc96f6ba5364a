/*
 * Shows the user's exchange history as a paged pull-to-refresh list. onCreate must run initView
 * before initPull, because initView builds the list view, the adapter and the single
 * GetHome_Index_Jifen_listuser request that initPull's listeners reuse. Each load sets the
 * request's pageid and executes it with type 0 for a reload or 1 for a next page. The callback
 * branches on that type to replace or extend lists, the same list object the adapter displays.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.BaseActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.pull.PullToRefreshBase;
import com.melvebex.weiqipei4s.pull.PullToRefreshListView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class DuiHuanJiLuActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout back_rel;
	private TextView center_tv;

	ListView listview;
	private List<DuiHuanJiLuBean> lists = new ArrayList<DuiHuanJiLuBean>();

	private DuiHuanJiLuAdapter adapter;
	/**
	 * Page number of the latest request; it is copied as text into the request's pageid before
	 * each execute and lowered again when a next-page request fails.
	 */
	private int pageid = 1;// 页码
	/**
	 * Last successful response, null until one arrives; pull-up loads a further page only while
	 * this held at least one record.
	 */
	private GetHome_Index_Jifen_listuser.Info jsoninfo;
	private PullToRefreshListView mylistview;
	/**
	 * Built once in initView and executed again for every load, with only its pageid changing
	 * between calls.
	 */
	private GetHome_Index_Jifen_listuser GetHome_Index_Jifen_listuser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhongjiangjilu_activity);
		initView();
		setListener();
		initPull();
	}

	private void initPull() {
		mylistview.setPullRefreshEnabled(true);
		mylistview.setScrollLoadEnabled(true);
		mylistview.setPullLoadEnabled(false);
		mylistview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageid = 1;
						GetHome_Index_Jifen_listuser.pageid = "1";
						GetHome_Index_Jifen_listuser.execute(
								DuiHuanJiLuActivity.this, false, 0);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// An empty last page ends paging: if page 3 came back with no records,
						// pageid stays 3 and the next pull-up only shows a toast and closes both
						// indicators.
						if (jsoninfo != null && jsoninfo.duihuans.size() > 0) {
							pageid++;
							GetHome_Index_Jifen_listuser.pageid = pageid + "";
							GetHome_Index_Jifen_listuser.execute(
									DuiHuanJiLuActivity.this, false, 1);
						} else {
							Toast.makeText(DuiHuanJiLuActivity.this, "没有更多数据",
									Toast.LENGTH_SHORT).show();
							mylistview.onPullUpRefreshComplete();
							mylistview.onPullDownRefreshComplete();
						}
					}
				});
		// No other code in this class starts the first load, so the list stays empty until this
		// refresh runs.
		mylistview.doPullRefreshing(true, 500);

	}

	private void setListener() {
		back_rel.setOnClickListener(this);
	}

	private void initView() {
		back_rel = (RelativeLayout) findViewById(R.id.back_rel);
		center_tv = (TextView) findViewById(R.id.center_tv);
		center_tv.setVisibility(View.VISIBLE);
		center_tv.setText("兑换记录");

		mylistview = (PullToRefreshListView) findViewById(R.id.mylistview);
		mylistview.setPullRefreshEnabled(false);
		listview = mylistview.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		listview.setDivider(null);
		// The adapter keeps this same lists object, so changing lists and then notifying is what
		// updates the rows.
		adapter = new DuiHuanJiLuAdapter(DuiHuanJiLuActivity.this, lists);
		listview.setAdapter(adapter);

		// Element 3 of the cached user array is sent as userid; pageid starts as "1" from the
		// field's initial value.
		GetHome_Index_Jifen_listuser = new GetHome_Index_Jifen_listuser(new AppCache(this).getmUser()[3] + "",
				App.getCurrentUser().getToken(), pageid + "",
				new AsyCallBack<GetHome_Index_Jifen_listuser.Info>() {
					@Override
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}

					@Override
					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
						// Both indicators are closed on failure so the user can pull again, and a
						// failed next page is asked for again on the next load.
						if (type == 1) {
							pageid--;
						}
						mylistview.onPullUpRefreshComplete();
						mylistview.onPullDownRefreshComplete();
					}

					@Override
					public void onStart(int type) throws Exception {
						super.onStart(type);
					}

					@Override
					public void onSuccess(String toast, int type,
							GetHome_Index_Jifen_listuser.Info info)
							throws Exception {
						super.onSuccess(toast, type, info);

						jsoninfo = info;
						mylistview.onPullUpRefreshComplete();
						mylistview.onPullDownRefreshComplete();
						// A reload (type 0) clears the old rows first; an empty first page still
						// notifies the adapter so the cleared list is drawn, then tells the user
						// there is no data.
						if (type == 0) {
							lists.clear();
							if (info.duihuans.size() > 0) {
								lists.addAll(info.duihuans);
								adapter.notifyDataSetInvalidated();
							} else {
								adapter.notifyDataSetChanged();
								Toast.makeText(DuiHuanJiLuActivity.this, "暂无数据!",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							// A next page (type 1) is appended after the rows already shown.
							lists.addAll(info.duihuans);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_rel:
			finish();
			break;

		default:
			break;
		}

	}
}
