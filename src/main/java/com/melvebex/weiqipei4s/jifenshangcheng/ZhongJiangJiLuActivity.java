/*
 * Shows a paged list of prize-win records with pull-down refresh and load-more on scroll. One
 * request object is built in initView and reused for every load; its pageid field is set before
 * each execute. The execute type decides what the callback does: 0 replaces the list and 1 appends
 * to it. The activity shares the lists instance with the adapter, counts pages in pageid, and
 * keeps the last response in jsoninfo to decide whether another page may exist.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.BaseActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.jifenshangcheng.GetHome_Index_Jifen_zhongjianglistUser.Info;
import com.melvebex.weiqipei4s.pull.PullToRefreshBase;
import com.melvebex.weiqipei4s.pull.PullToRefreshBase.OnRefreshListener;
import com.melvebex.weiqipei4s.pull.PullToRefreshListView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class ZhongJiangJiLuActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout back_rel;
	private TextView center_tv;

	private PullToRefreshListView mylistview;
	ListView listview;
	private ZhongJiangJiLuAdapter adapter;
	/**
	 * The adapter holds this same list instance, so rows change only after these items are changed
	 * and the adapter is notified.
	 */
	private List<ZhongJiangJiLuBean> lists = new ArrayList<ZhongJiangJiLuBean>();
	/**
	 * Built once in initView; its pageid string must be set before each execute because the
	 * request carries whatever value is set there.
	 */
	private GetHome_Index_Jifen_zhongjianglistUser GetHome_Index_Jifen_zhongjianglistUser;
	/**
	 * Null until the first successful response; onPullUpToRefresh reads it to decide whether
	 * another page is worth asking for.
	 */
	private GetHome_Index_Jifen_zhongjianglistUser.Info jsoninfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhongjiangjilu_activity);
		// Order matters: initView creates mylistview and the request object that initPull uses,
		// and initPull starts the first load at once.
		initView();
		setListener();
		initPull();
	}

	/**
	 * Number of the page most recently loaded, or being loaded; 1 is the first page.
	 */
	private int pageid = 1;

	private void initPull() {
		mylistview.setPullRefreshEnabled(true);
		mylistview.setScrollLoadEnabled(true);
		// The next page is loaded by scrolling to the end of the list, not by a pull-up gesture.
		mylistview.setPullLoadEnabled(false);

		mylistview.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Both the int counter and the request's string copy are reset; type 0 tells the
				// callback to replace the list rather than append.
				pageid = 1;
				GetHome_Index_Jifen_zhongjianglistUser.pageid = "1";
				GetHome_Index_Jifen_zhongjianglistUser.execute(ZhongJiangJiLuActivity.this, false, 0);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Paging stops once a response had no items, or before any response has arrived;
				// both indicators are closed here because no request will complete them.
				if (jsoninfo == null || jsoninfo.duihuans.size() <= 0) {
					Toast.makeText(ZhongJiangJiLuActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
					mylistview.onPullUpRefreshComplete();
					mylistview.onPullDownRefreshComplete();
					return;
				}
				// Example: after page 1 has loaded, pageid becomes 2 and is sent as "2", and type
				// 1 makes the callback append the results.
				pageid=pageid+1;
				GetHome_Index_Jifen_zhongjianglistUser.pageid = pageid + "";
				GetHome_Index_Jifen_zhongjianglistUser.execute(ZhongJiangJiLuActivity.this,false, 1);
			}

		});
		//初次进入自动下拉刷新
		mylistview.doPullRefreshing(true, 500);
	}
	private void setListener() {
		back_rel.setOnClickListener(this);
	}
	private void initView() {
		back_rel = (RelativeLayout) findViewById(R.id.back_rel);
		center_tv = (TextView) findViewById(R.id.center_tv);
		center_tv.setVisibility(View.VISIBLE);
		center_tv.setText("中奖记录");
		mylistview = (PullToRefreshListView) findViewById(R.id.mylistview);
		// Pull-to-refresh is switched off here but is switched back on in initPull.
		mylistview.setPullRefreshEnabled(false);
		listview = mylistview.getRefreshableView();

		listview.setVerticalScrollBarEnabled(false);
		listview.setDivider(null);

		adapter = new ZhongJiangJiLuAdapter(this, lists);
		listview.setAdapter(adapter);
		// The request takes the fourth entry of the cached user data, the current user's token and
		// the starting page "1". The same callback serves both refresh and load-more, told apart
		// by the type passed to execute.
		GetHome_Index_Jifen_zhongjianglistUser = new GetHome_Index_Jifen_zhongjianglistUser(
				new AppCache(this).getmUser()[3] + "",
				App.getCurrentUser().getToken(), pageid + "",
				new AsyCallBack<Info>() {

					@Override
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}

					@Override
					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
						// A failed next page is asked for again on the next load.
						if (type == 1) {
							pageid--;
						}
						// Both indicators are closed whatever the type, because the failed load
						// may have come from either gesture.
						mylistview.onPullUpRefreshComplete();
						mylistview.onPullDownRefreshComplete();
					}

					@Override
					public void onStart(int type) throws Exception {
						super.onStart(type);
					}

					@Override
					public void onSuccess(String toast, int type,
							Info t) throws Exception {
						super.onSuccess(toast, type, t);
						// Stored even when the page is empty; an empty page then makes the next
						// scroll-to-end stop paging.
						jsoninfo=t;
						mylistview.onPullUpRefreshComplete();
						mylistview.onPullDownRefreshComplete();
						// On a refresh (type 0) the list is cleared first, so an empty first page
						// still removes the old rows before the toast is shown.
						if (type == 0) {
							lists.clear();
							if (t.duihuans.size()>0) {
								lists.addAll(t.duihuans);
								adapter.notifyDataSetInvalidated();
							}else {
								adapter.notifyDataSetChanged();
								Toast.makeText(ZhongJiangJiLuActivity.this, "暂无数据!", Toast.LENGTH_SHORT).show();
							}
						}else {
							// Load-more appends the page; an empty page adds nothing, and the
							// saved empty jsoninfo blocks any further load.
							lists.addAll(t.duihuans);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rel:
			// Tapping the back area closes the screen.
			finish();
			break;

		default:
			break;
		}
	}
}
