/*
 * Runs the search screen: a text box, a grid of hot search terms and a list of past searches.
 * onCreate reads an optional preset term from the intent, binds the views, then loads the history
 * list from the app cache, seeding a header entry at index 0 when none is usable. Hot terms come
 * from the cache, or from a background fetch that fills the cache. Submitting the box or tapping a
 * hot term inserts the term at index 1 when it is new, saves the list back to the cache, redraws
 * it and opens SearchResultAct with "searchParm" and type 0.
 */
package com.melvebex.weiqipei4s.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.ShopBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchAct extends BaseReceiverAct implements OnClickListener {

	private LinearLayout mLlHotSearch;
	private LinearLayout mLlHistorySearch;
	private EditText mEtSearch;
	private TextView mTvSearch;
	private LinearLayout mLlBack;
	/**
	 * Index 0 is always a header row, so real terms start at index 1; the list is stored back into
	 * the app cache whenever it changes.
	 */
	private List<String> mSearchHistory;
	/**
	 * Set by a failed background fetch and cleared once it has been shown as a toast.
	 */
	private String errorMsg;
	private String mSearchParm;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_search_layout);
		if (getIntent() != null) {
			// Read before init() runs, because init() copies this value into the search box.
			mSearchParm = getIntent().getStringExtra("searchParm");
		}
		// Must run before processHistroyData below, since the history renderer draws into
		// mLlHistorySearch, which init() looks up.
		init();
		
		mSearchHistory = getAppCache().getmHistorySearch();
		
		// A missing list, or one whose first entry is blank, is replaced by a fresh list holding
		// only the fixed header at index 0.
		if (mSearchHistory == null || mSearchHistory.get(0).trim().equals("")) {
			mSearchHistory = new ArrayList<String>();
			mSearchHistory.add("历史搜索");
		}
		processHistroyData();
		Map<Integer, String[]> data = getAppCache().getmHotSearch();
		// The network is hit only when the app-wide cache holds no hot terms; a cached map is
		// drawn directly.
		if(data == null) {
			getHotSearch();
		}else {
			processHotData(data);
		}
		
	}
	private void init() {
		mLlBack = (LinearLayout) findViewById(R.id.ll_back);
		mEtSearch = (EditText) findViewById(R.id.et_home_search);
		mTvSearch = (TextView) findViewById(R.id.tv_home_search);
		mLlHotSearch = (LinearLayout) findViewById(R.id.ll_hot_search);
		mLlHistorySearch = (LinearLayout) findViewById(R.id.ll_history_search);
		
		mLlBack.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);
		
		if (!StringUtil.isEmpty(mSearchParm)) {
			mEtSearch.setText(mSearchParm);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_home_search:
			// The term is trimmed. An empty term still opens the result screen, but without a
			// "searchParm" extra and without touching history.
			String parm = mEtSearch.getText().toString().trim();
			boolean isRep;
			Intent gotoSearchResult = new Intent(this,SearchResultAct.class);
			if (!StringUtil.isEmpty(parm)) {
				isRep = false;
				//判断是否有重复的搜索词
				for (int i = 0 ; i < mSearchHistory.size(); i++) {
					// The scan does not stop at the first match. Because the term is already
					// trimmed, " tyre " and "tyre" count as the same, but the match is
					// case-sensitive.
					String hisStr = mSearchHistory.get(i);
					if (parm.trim().equals(hisStr)) {
						isRep = true;
					}
				}
				if (!isRep) {
					// Index 1 puts the newest term just under the header. The stored list keeps
					// growing, but only the first 11 entries are drawn.
					mSearchHistory.add(1,parm);
					getAppCache().setmHistorySearch(mSearchHistory);
					processHistroyData();
				}
				gotoSearchResult.putExtra("searchParm", parm);
			}
			gotoSearchResult.putExtra("type", 0);
			startActivity(gotoSearchResult);
			break;
		default:
			break;
		}
		
	}
	private void getHotSearch() {
		// Runs ShopBiz.hotsearch off the UI thread. Either kind of failure yields null; only a
		// BizFailure leaves a code in errorMsg to show.
		new EasyLocalTask<Void, Map<Integer, String[]>>() {

			@Override
			protected Map<Integer, String[]> doInBackground(Void... params) {
				Map<Integer, String[]> data = null;
				try {
					data = ShopBiz.hotsearch();
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return data;
			}
			@Override
			protected void onPostExecute(Map<Integer, String[]> data) {
				super.onPostExecute(data);
				if (data == null) {
					// A null result with no stored code, such as a MelveBexException, fails
					// silently.
					if (errorMsg != null) {
						Toast.makeText(SearchAct.this, errorMsg, Toast.LENGTH_LONG).show();
						errorMsg = null;
					}
				}else {
					// The result is cached before drawing, so later visits skip the fetch.
					getAppCache().setmHotSearch(data);
					processHotData(data);
				}
			}
		}.execute();
	}
	private void processHotData(Map<Integer, String[]> data) {
		mLlHotSearch.removeAllViews();
		// Map keys are looked up as 0 to size-1, so they must be consecutive from 0; a missing key
		// leaves that row blank. Each array fills at most the four slots of one row.
		for (int i = 0; i < data.size(); i++) {
			View view = View.inflate(this, R.layout.home_search_hot_item_layout, null);
			
			List<TextView> addTextView = new ArrayList<TextView>();
			TextView hotSearch1 = (TextView) view.findViewById(R.id.tv_hot_search_1);
			TextView hotSearch2 = (TextView) view.findViewById(R.id.tv_hot_search_2);
			TextView hotSearch3 = (TextView) view.findViewById(R.id.tv_hot_search_3);
			TextView hotSearch4 = (TextView) view.findViewById(R.id.tv_hot_search_4);
			addTextView.add(hotSearch1);
			addTextView.add(hotSearch2);
			addTextView.add(hotSearch3);
			addTextView.add(hotSearch4);
			if (i == 0) {
				hotSearch1.setTextColor(this.getResources().getColor(R.color.first_hot_search_color));
			}
			String[] showDatas = data.get(i);
			if(showDatas != null) {
				for (int j = 0; j < showDatas.length; j++) {
					addTextView.get(j).setText(showDatas[j]);
					addTextView.get(j).setTag(showDatas[j]);
					// The first slot of row 0 is coloured and left without a listener, so it acts
					// as a label rather than a search term.
					if (i == 0 && j == 0) {
						continue;
					}
					addTextView.get(j).setOnClickListener(hotSearchListener);
				}
			}
			// Only the last row hides its bottom divider.
			if (i == data.size() - 1) {
				view.findViewById(R.id.v_bottom_line).setVisibility(View.GONE);
			}
			mLlHotSearch.addView(view);
		}
	}
	OnClickListener hotSearchListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag holds the untrimmed term set in processHotData; the duplicate check below
			// compares its trimmed form.
			String parm = (String) v.getTag();
			Intent gotoSearchResult = new Intent(SearchAct.this,SearchResultAct.class);
			gotoSearchResult.putExtra("searchParm", parm);
			
			boolean isRep = false;
			//判断是否有重复的搜索词
			for (int i = 0 ; i < mSearchHistory.size(); i++) {
				String hisStr = mSearchHistory.get(i);
				if (parm.trim().equals(hisStr)) {
					isRep = true;
				}
			}
			if (!isRep) {
				mSearchHistory.add(1,parm);
				getAppCache().setmHistorySearch(mSearchHistory);
				processHistroyData();
			}
			gotoSearchResult.putExtra("type", 0);
			startActivity(gotoSearchResult);
		}
	};

	private void processHistroyData() {
		// The list is rebuilt from scratch on every call, so calling it after each insert keeps
		// the screen in step with mSearchHistory.
		mLlHistorySearch.removeAllViews();
		int showCount = mSearchHistory.size();
		// Caps the display at the header plus ten terms; for example, a list of 15 draws indices 0
		// to 10.
		if (showCount > 11) {
			showCount = 11;
		}
		for (int i = 0; i < showCount; i++) {
			// Blank entries are skipped but still count toward the cap of 11.
			if (mSearchHistory.get(i).trim().equals("")) {
				continue;
			}
			View view = View.inflate(this, R.layout.home_search_history_item_layout, null);
			TextView showData = (TextView) view.findViewById(R.id.tv_history_search);
			if (i == 0) {
				showData.setTextColor(this.getResources().getColor(R.color.first_history_search_color));
			}
			view.setTag(mSearchHistory.get(i));
			showData.setText(mSearchHistory.get(i));
			
			// Hides the divider on the last entry, or when the next entry is blank. When i is the
			// last index, the first test short-circuits, so get(i + 1) is never reached.
			if (i == mSearchHistory.size() - 1 || i < mSearchHistory.size() && mSearchHistory.get(i + 1).trim().equals("")) {
				view.findViewById(R.id.v_bottom_line).setVisibility(View.GONE);
			}
			
			// The header at index 0 stays unclickable.
			if (i != 0) {
				view.setOnClickListener(histroySearchListener);
			}
			mLlHistorySearch.addView(view);
		}
	}
	OnClickListener histroySearchListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opening a past search does not reorder or re-save the history list.
			String parm = (String) v.getTag();
			Intent gotoSearchResult = new Intent(SearchAct.this,SearchResultAct.class);
			gotoSearchResult.putExtra("searchParm", parm);
			gotoSearchResult.putExtra("type", 0);
			startActivity(gotoSearchResult);
		}
	};

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}
	
}
