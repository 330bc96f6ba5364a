/*
 * Walks registration through three screens: store details with a province, city and county picker;
 * mobile number with code and agreement; and password. It then checks the stored account and the
 * cached token. Other tests check that the server's refusals of a code request or code check are
 * shown, and that a picker preset only by province fills in the rest. handBack passes each
 * finished screen's result to its parent by hand, because every activity here is built by the
 * test. pick brackets a wheel change with the scroll callbacks, as a drag ending on that row
 * would.
 */
package com.melvebex.weiqipei4s.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.MainActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.common.FindPasswordMobileAct;
import com.melvebex.weiqipei4s.common.SelectPCCAct;
import com.melvebex.weiqipei4s.common.WebViewAct;
import com.melvebex.weiqipei4s.view.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import backend.Store;

public class RegisterTest extends AppTestBase {

	@Test
	public void registerThroughThreeStepsWithPicker() throws Exception {
		LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		click(login, R.id.tv_regist);
		RegistBaseAct base = next(login, RegistBaseAct.class);
		setText(base, R.id.et_stor_name, "新车汽修");
		setText(base, R.id.et_user_name, "李四");

		click(base, R.id.rl_choose_ppc);
		SelectPCCAct pcc = next(base, SelectPCCAct.class);
		// wheels turned before their lists have loaded
		pick(pcc, R.id.province, 0);
		pick(pcc, R.id.city, 0);
		pick(pcc, R.id.country, 0);
		// Once the lists load, the early turns must not have broken the picker: it settles on the
		// first county of the first city and province.
		waitFor(() -> text(pcc, R.id.tv_country_name).equals("东城区"));
		pick(pcc, R.id.province, 1); // 山东省
		waitFor(() -> text(pcc, R.id.tv_country_name).equals("历下区"));
		pick(pcc, R.id.city, 1); // 青岛市
		waitFor(() -> text(pcc, R.id.tv_country_name).equals("市南区"));
		// Row 2 of the county wheel is the county whose name ends the address checked below.
		pick(pcc, R.id.country, 2);
		click(pcc, R.id.tv_confirm);
		// The picker's result reaches the base screen only through handBack. The base screen then
		// shows the province, city and county names joined with no separator.
		handBack(pcc, base);
		assertEquals("山东省青岛市黄岛区", text(base, R.id.tv_pro_city_country));
		setText(base, R.id.et_address, "香港中路8号");

		click(base, R.id.btn_next_step);
		RegistMobileAct mobile = next(base, RegistMobileAct.class);
		setText(mobile, R.id.et_regist_mobile, "13900000001");
		click(mobile, R.id.btn_get_verification_code);
		waitFor(() -> "验证码发送成功".equals(lastToast()));
		click(mobile, R.id.tv_deal_detail);
		WebViewAct deal = next(mobile, WebViewAct.class);
		WebView page = (WebView) deal.findViewById(R.id.wv_show);
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("注册协议"));
		// tv_operation finishes the agreement page, which handBack asserts before passing the
		// result back.
		click(deal, R.id.tv_operation);
		handBack(deal, mobile);
		// The code is read from the backend store for this mobile under the regedit purpose.
		setText(mobile, R.id.et_verification_code, backend.store.code("13900000001", "regedit"));

		click(mobile, R.id.btn_next_step);
		RegistPasswordAct password = next(mobile, RegistPasswordAct.class);
		setText(password, R.id.et_regist_password, "abc123");
		setText(password, R.id.et_confirm_password, "abc123");
		click(password, R.id.btn_regist);
		waitFor(password::isFinishing);
		// Each screen finishes after success, and its result is passed up the chain one step at a
		// time: password to mobile, mobile to base, base to login. Login then starts the main
		// screen.
		handBack(password, mobile);
		handBack(mobile, base);
		handBack(base, login);
		next(login, MainActivity.class);
		// Robolectric's getNextStartedActivity removes each intent it returns, so null here means
		// no second start of the main screen is queued.
		assertNull("main started once", shadowOf(login).getNextStartedActivity());

		Store.User user = backend.store.user("13900000001");
		// The region is stored as codes: 370000, 370200 and 370211 for the province, city and
		// county picked above.
		assertEquals("新车汽修/李四/370000/370200/370211/香港中路8号/abc123", user.store + "/" + user.name + "/"
				+ user.sheng + "/" + user.shi + "/" + user.xian + "/" + user.address + "/" + user.password);
		assertEquals(user.id, App.getCurrentUser().getId());
		assertEquals(user.token, new AppCache(App.getmAppContext()).getmUser()[2]);
	}

	@Test
	public void codeRequestsAndChecksShowTheServersRefusal() throws Exception {
		RegistMobileAct regist = Robolectric.buildActivity(RegistMobileAct.class, new Intent()).setup().get();
		setText(regist, R.id.et_regist_mobile, "13800000000");
		click(regist, R.id.btn_get_verification_code);
		// 13800000000 is already registered, so the code request is refused. The number typed next
		// is unregistered.
		waitFor(() -> "该手机号已注册".equals(lastToast()));
		setText(regist, R.id.et_regist_mobile, "13900000002");
		setText(regist, R.id.et_verification_code, "000000");
		click(regist, R.id.iv_cofirm_deal);
		click(regist, R.id.btn_next_step);
		waitFor(() -> "验证码错误".equals(lastToast()));

		FindPasswordMobileAct find = Robolectric.buildActivity(FindPasswordMobileAct.class).setup().get();
		setText(find, R.id.et_find_password_mobile, "13900000002");
		click(find, R.id.btn_find_password_get_verification_code);
		// Recovery refuses the same unregistered number, and no next screen is started.
		waitFor(() -> "该手机号未注册".equals(lastToast()));
		assertNull(shadowOf(find).getNextStartedActivity());
	}

	@Test
	public void pickerOpensOnAProvinceGivenWithoutCityOrCounty() throws Exception {
		// Only provinceCode is given, so the picker must choose a city and county itself; the
		// county name shows that it did.
		Intent preset = new Intent().putExtra("provinceCode", "370000");
		SelectPCCAct pcc = Robolectric.buildActivity(SelectPCCAct.class, preset).setup().get();
		waitFor(() -> text(pcc, R.id.tv_country_name).equals("历下区"));
		assertEquals("山东省", text(pcc, R.id.tv_province_name));
	}

	/** Turns a wheel to a row as a user's drag ending there would. */
	private static void pick(SelectPCCAct pcc, int wheelId, int row) {
		WheelView wheel = (WheelView) pcc.findViewById(wheelId);
		// Calling onScrollingStarted, then setCurrentItem, then onScrollingFinished matches a real
		// drag, so the activity handles the new row only once the wheel stops.
		pcc.onScrollingStarted(wheel);
		wheel.setCurrentItem(row);
		pcc.onScrollingFinished(wheel);
	}

	/** Delivers the finished activity's result to the one that started it. */
	private static void handBack(Activity child, Activity parent) {
		ShadowActivity shadow = shadowOf(child);
		// The child must already be finishing, so the result it has set is its final one.
		assertTrue(child.isFinishing());
		// Passing the child's own intent lets Robolectric match it to the request code the parent
		// used when starting it.
		shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}
}
