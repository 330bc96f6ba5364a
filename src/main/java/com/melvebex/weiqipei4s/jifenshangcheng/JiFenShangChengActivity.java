/*
 * Shows the points mall: a list of exchangeable items under a header with the user's points, a
 * link to the exchange records and a draw image. One request object, built in initView, is reused
 * for all paging. Pull-down sets its pageid to 1 and runs it with type 0, and scrolling to the
 * bottom raises pageid and runs it with type 1. The shared callback uses that type to either
 * replace or append to the list the adapter reads. onResume sends a second, separate request only
 * to refresh the points text. initView must run before initPull, because initPull's listener and
 * its automatic first refresh use the request built there.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.BaseActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.pull.PullToRefreshBase;
import com.melvebex.weiqipei4s.pull.PullToRefreshBase.OnRefreshListener;
import com.melvebex.weiqipei4s.pull.PullToRefreshListView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class JiFenShangChengActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout back_rel;
	private TextView center_tv, right_tv, wodejifen_tv, duihuanjilu_tv;
	private PullToRefreshListView mylistview;
	ListView listview;
	private JifenShangChengAdapter adapter;
	/**
	 * The adapter holds this same list, so it is refilled in place and the adapter notified;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private List<JifenShangChengBean> lists = new ArrayList<JifenShangChengBean>();

	/**
	 * Page of the last list request; it starts at 1, resets to 1 on pull-down and goes back by one
	 * when a next-page load fails.
	 */
	private int pageid = 1;// 页数;
	private ImageView img;// 抽奖按钮
	View view;
	/**
	 * Last successful list response; onPullUpToRefresh reads its duihuans to decide whether
	 * another page is worth asking for.
	 */
	private GetHome_Index_Jifen.Info jsoninfo;
	/**
	 * Paging request, created once in initView and run again on each refresh or load.
	 */
	private GetHome_Index_Jifen GetHome_Index_Jifen;
	GetHome_Index_Jifen GetHome_Index_Jifen1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jifenshangcheng_activity);
		initView();
		setListener();
		initPull();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends the fourth cached user field, the token and the current pageid, but only the
		// points total of the reply is used, so the list is left as it is when the screen comes
		// back.
		GetHome_Index_Jifen1 = new GetHome_Index_Jifen(new AppCache(this).getmUser()[3] + "", App.getCurrentUser().getToken(), pageid + "",
				new AsyCallBack<GetHome_Index_Jifen.Info>() {
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}

					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
					}

					public void onStart(int type) throws Exception {
						super.onStart(type);
					}

					public void onSuccess(String toast, int type, GetHome_Index_Jifen.Info info) throws Exception {
						super.onSuccess(toast, type, info);
						wodejifen_tv.setText("我的积分:" + info.jifen);
					}
				});
		GetHome_Index_Jifen1.execute(this, false);
	}

	private void initPull() {
		// 设置可以下拉刷新
		mylistview.setPullRefreshEnabled(true);
		// 设置可以到底部自动加载
		mylistview.setScrollLoadEnabled(true);
		// 不允许上拉刷新
		mylistview.setPullLoadEnabled(false);
		mylistview.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageid = 1;
				// The request keeps its own pageid string, set when it was built, so it has to be
				// changed here before each run; changing only the field would not change the page
				// fetched.
				GetHome_Index_Jifen.pageid = "1";
				GetHome_Index_Jifen.execute(JiFenShangChengActivity.this, false, 0);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Before any success jsoninfo is null, and after an empty page its duihuans is
				// empty; either way no request is sent. For example, if page 3 came back empty,
				// the next scroll shows the toast instead of asking for page 4.
				if (jsoninfo != null && jsoninfo.duihuans.size() > 0) {
					// Raised before the request is sent; onFail with type 1 lowers it again.
					pageid = pageid + 1;
					GetHome_Index_Jifen.pageid = pageid + "";
					GetHome_Index_Jifen.execute(JiFenShangChengActivity.this, false, 1);
				} else {
					Toast.makeText(JiFenShangChengActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
					// No request runs on this path, so both spinners are stopped here.
					mylistview.onPullUpRefreshComplete();
					mylistview.onPullDownRefreshComplete();
				}

			}
		});
		// 第一次进来自动刷新
		mylistview.doPullRefreshing(true, 500);

	}

	private void setListener() {
		back_rel.setOnClickListener(this);
	}

	private void initView() {
		back_rel = (RelativeLayout) findViewById(R.id.back_rel);
		center_tv = (TextView) findViewById(R.id.center_tv);
		center_tv.setVisibility(View.VISIBLE);
		center_tv.setText("积分商城");
		right_tv = (TextView) findViewById(R.id.right_tv);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(JiFenShangChengActivity.this, WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "8");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mylistview = ((PullToRefreshListView) findViewById(R.id.mylistview));
		// 暂不允许下拉刷新，initPull 中再开启
		mylistview.setPullRefreshEnabled(false);
		listview = mylistview.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		listview.setDivider(null);
		view = LayoutInflater.from(this).inflate(R.layout.jifenshangcheng_header, null);
		// Kept invisible until the first successful list load makes it visible.
		view.setVisibility(View.INVISIBLE);
		BoundViewHelper.boundView(this, App.ScaleScreenHelper.loadView((ViewGroup) view));
		listview.addHeaderView(view);
		wodejifen_tv = (TextView) view.findViewById(R.id.wodejifen_tv);
		duihuanjilu_tv = (TextView) view.findViewById(R.id.duihuanjilu_tv);
		img = (ImageView) view.findViewById(R.id.img);
		duihuanjilu_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(JiFenShangChengActivity.this, DuiHuanJiLuActivity.class);
				startActivity(intent);
			}
		});
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(JiFenShangChengActivity.this, GuaJiangActivity.class);
				startActivity(intent);
			}
		});
		// Bound to lists itself, which the callback below fills.
		adapter = new JifenShangChengAdapter(this, lists);
		listview.setAdapter(adapter);

		GetHome_Index_Jifen = new GetHome_Index_Jifen(new AppCache(this).getmUser()[3] + "", App.getCurrentUser().getToken(), pageid + "",
				new AsyCallBack<GetHome_Index_Jifen.Info>() {
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}

					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
						// A failed next page is asked for again on the next load.
						if (type == 1) {
							pageid--;
						}
						// Both completion calls are made whichever load failed, so neither spinner
						// is left running.
						mylistview.onPullUpRefreshComplete();
						mylistview.onPullDownRefreshComplete();
					}

					public void onStart(int type) throws Exception {
						super.onStart(type);
					}

					public void onSuccess(String toast, int type, GetHome_Index_Jifen.Info info) throws Exception {
						super.onSuccess(toast, type, info);
						view.setVisibility(View.VISIBLE);
						jsoninfo = info;
						wodejifen_tv.setText("我的积分:" + info.jifen);
						// The image path from the reply is appended to a fixed host prefix, with a
						// bundled drawable used in its place.
						App.UtilAsyncBitmap.get("http://www.shop-images.example" + info.choujiang_img, img, R.drawable.morenbanner);
						mylistview.onPullUpRefreshComplete();
						mylistview.onPullDownRefreshComplete();
						// Type 0 replaces the list and type 1 appends to it; for example, a second
						// page of 10 items after a first page of 10 gives 20 rows.
						if (type == 0) {// 下拉刷新
							lists.clear();
							// An empty first page clears the list and shows a toast.
							if (info.duihuans.size() > 0) {
								lists.addAll(info.duihuans);
								adapter.notifyDataSetInvalidated();
							} else {
								adapter.notifyDataSetChanged();
								Toast.makeText(JiFenShangChengActivity.this, "暂无数据!", Toast.LENGTH_SHORT).show();
							}
						} else {// 上拉加载
							// An empty later page adds nothing, and since jsoninfo now holds it,
							// the next scroll stops asking for more.
							lists.addAll(info.duihuans);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the back button is routed here; the other clickable views have their own listeners.
		switch (v.getId()) {
		case R.id.back_rel:
			finish();
			break;
		default:
			break;
		}
	}
}
