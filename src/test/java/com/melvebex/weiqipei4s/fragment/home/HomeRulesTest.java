/*
 * Robolectric tests of home-screen rules, each checked against both the views and the test backend
 * store (backend.store): paged search results, search history, liking a shop once, the cached
 * catalogue and banners when offline, and no update prompt when versions match. Every test first
 * runs main() from HomeJobsTest, then builds the screen it needs with Robolectric. Asynchronous
 * loads are awaited with waitFor before anything is asserted. Some tests change backend.store
 * before or after the app reads it, to show where a value came from.
 */
package com.melvebex.weiqipei4s.fragment.home;

import static com.melvebex.weiqipei4s.fragment.home.HomeJobsTest.banner;
import static com.melvebex.weiqipei4s.fragment.home.HomeJobsTest.main;
import static com.melvebex.weiqipei4s.fragment.home.HomeJobsTest.open;
import static com.melvebex.weiqipei4s.fragment.home.HomeJobsTest.results;
import static com.melvebex.weiqipei4s.fragment.home.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.gson.JsonArray;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The rules the home jobs rest on. */
public class HomeRulesTest extends AppTestBase {

	@Test
	public void searchResultsComeInPagesOfTen() throws Exception {
		main();
		// an empty search in 山东省: its 12 shops
		SearchResultAct result = Robolectric.buildActivity(SearchResultAct.class,
				new Intent(App.getmAppContext(), SearchResultAct.class).putExtra("type", 0)).setup().get();
		assertEquals("商家列表", text(result, R.id.tv_home_search_title));
		// The first page holds 10 of the 12 shops; scrolling to the last row loads the rest.
		SearchResultListView list = results(result, 10);
		scrollToEnd(list);
		results(result, 12);
		// Scrolling to the end again, once all 12 rows are loaded, asks for a page that does not
		// exist; the toast is the sign that the request has come back.
		scrollToEnd(list);
		waitFor(() -> "没有更多数据了".equals(lastToast()));
		// The adapter counts 14 for the 12 shops, so the list carries two header or footer entries
		// besides the rows.
		assertEquals(14, list.getAdapter().getCount());
	}

	/** Drags the list up until its last row shows. */
	private static void scrollToEnd(SearchResultListView list) {
		// Each pass moves the list by one full height; the 20-pass cap ends the loop even if the
		// last row never becomes visible.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
		}
	}

	@Test
	public void searchTermsGoToHistoryOnceNewestFirst() throws Exception {
		main();
		SearchAct search = Robolectric.buildActivity(SearchAct.class).setup().get();
		// The hot search terms arrive asynchronously, so the view is awaited before it is read.
		waitFor(() -> search.findViewById(R.id.tv_hot_search_3) != null);
		assertEquals("机油", text(search, R.id.tv_hot_search_3));
		click(search, R.id.tv_hot_search_3);
		assertEquals("机油", open(search, SearchResultAct.class).get().getIntent().getStringExtra("searchParm"));
		setText(search, R.id.et_home_search, "刹车片");
		click(search, R.id.tv_home_search);
		open(search, SearchResultAct.class);
		setText(search, R.id.et_home_search, "机油");
		click(search, R.id.tv_home_search);
		open(search, SearchResultAct.class);
		// After searching 机油 (from the hot term), then 刹车片, then 机油 again, the history holds each
		// term once, in this order, under the 历史搜索 heading.
		assertEquals("历史搜索\n刹车片\n机油\n", texts(search.findViewById(R.id.ll_history_search)));
		// kept for the next visit, and a history term searches again
		SearchAct again = Robolectric.buildActivity(SearchAct.class).setup().get();
		// A newly built search screen shows the same history, so the terms are stored beyond the
		// first activity.
		assertEquals("历史搜索\n刹车片\n机油\n", texts(again.findViewById(R.id.ll_history_search)));
		((android.view.ViewGroup) again.findViewById(R.id.ll_history_search)).getChildAt(2).performClick();
		assertEquals("机油", open(again, SearchResultAct.class).get().getIntent().getStringExtra("searchParm"));
	}

	@Test
	public void aShopIsLikedOnlyOnce() throws Exception {
		main();
		Intent intent = new Intent(App.getmAppContext(), ShopDetailAct.class).putExtra("userid", 102);
		ShopDetailAct detail = Robolectric.buildActivity(ShopDetailAct.class, intent).setup().get();
		// Shop 102 starts with 7 likes in the backend store.
		waitFor(() -> "7".equals(text(detail, R.id.tv_zan_count)));
		click(detail, R.id.rl_zan);
		waitFor(() -> "点赞成功".equals(lastToast()));
		ShopDetailAct again = Robolectric.buildActivity(ShopDetailAct.class, intent).setup().get();
		// The reopened screen reads 8 from the backend, and the already-liked icon is visible.
		waitFor(() -> "8".equals(text(again, R.id.tv_zan_count)));
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_zan_count_has).getVisibility());
		click(again, R.id.rl_zan);
		// The refusal is asserted right after the click with no wait, so it is decided on the
		// phone without a request.
		assertEquals("您已经赞过了", lastToast());
		// Lets any pending work run before checking that the backend count stayed at 8.
		waitFor(() -> true);
		assertEquals(8, backend.store.shops.get(102).zan);
	}

	@Test
	public void offlineTheHomeTabShowsTheCachedCatalogueAndBanners() throws Exception {
		// The first online launch fills the local cache; the screen is then closed.
		main().finish();
		// Emptying the server's car types and banners means anything shown next can only come from
		// the cache.
		backend.store.cartypes = new JsonArray();
		backend.store.banners.clear();
		ConnectivityManager cm = (ConnectivityManager) App.getmAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see itself as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> banner(offline).getAdapter() != null);
		assertEquals(7, banner(offline).getAdapter().getCount());
		assertTrue(texts(offline.findViewById(R.id.lv_car_type)).startsWith("大众\n朗逸"));
	}

	@Test
	public void noUpdateIsOfferedWhileTheVersionsMatch() throws Exception {
		// a changed sign-in reward tells when the settings have arrived
		backend.store.settings.addProperty("qiandao", 6);
		main();
		// Settings arrive asynchronously, so the changed sign-in reward of 6 is awaited before
		// checking that no update dialog appeared.
		waitFor(() -> App.getInstance().getAppCache().getQiandao() == 6);
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(MainActivity.isUpdate);
	}
}
