/*
 * Plays the scratch-card draw against the test backend. onlyPrize fixes which prize lottery 1 can
 * yield. drawAndScratch starts and pays for one draw, then wipes the card until the follow-up
 * panel appears. Each test then checks the card text and what the follow-up button does: claiming
 * the prize to a chosen address, or resetting the card for another try.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.weiqipei4s.AppTestBase;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.fragment.personalcenter.AddressChooseAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import backend.Store;

/** The scratch card counts wiped pixels, which needs real graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuaJiangTest extends AppTestBase {

	/** Only the named prize can be drawn. */
	private void onlyPrize(String title) {
		// The named prize gets weight 1 and every other prize gets 0. A title that matches no
		// prize leaves every weight at 0.
		for (Store.Prize p : backend.store.lotteries.get(1).prizes) {
			p.jilv = p.title.equals(title) ? 1 : 0;
		}
	}

	/** Starts a draw, confirms its cost and wipes the card line by line. */
	private GuaJiangActivity drawAndScratch() throws Exception {
		logInDemoUser();
		GuaJiangActivity act = Robolectric.buildActivity(GuaJiangActivity.class).setup().get();
		TextView cost = (TextView) act.findViewById(R.id.xiaohao_tv);
		waitFor(() -> cost.getText().length() > 0);
		assertEquals("每次刮奖消耗10积分", cost.getText().toString());
		// The adapter holds one row beyond the four checked here.
		assertEquals(4, ((ListView) act.findViewById(R.id.mylistview)).getAdapter().getCount() - 1);
		click(act, R.id.guajiang_rel);
		MallTest.confirm();
		View card = act.findViewById(R.id.rubberView1);
		waitFor(() -> act.findViewById(R.id.guajiang_rel).getVisibility() == View.GONE);
		View followUp = act.findViewById(R.id.zailaiyici);
		long t = SystemClock.uptimeMillis();
		// Strokes run 30 pixels apart, and each one moves across the full width in 20-pixel steps.
		// The sweep stops as soon as the follow-up panel shows, so the whole card need not be
		// wiped.
		for (int y = 0; y < card.getHeight() && followUp.getVisibility() != View.VISIBLE; y += 30) {
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
			for (int x = 0; x <= card.getWidth(); x += 20) {
				card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
			}
			card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
		}
		assertEquals(View.VISIBLE, followUp.getVisibility());
		// The demo user's 100 points, less the 10-point cost of one draw.
		assertEquals(90, backend.store.user(1).jifen);
		return act;
	}

	@Test
	public void scratchWinAndClaimPrizeToAddress() throws Exception {
		onlyPrize("精洗车服务券");
		GuaJiangActivity act = drawAndScratch();
		assertEquals("三等奖 精洗车服务券", ((TextView) act.findViewById(R.id.rubberView1)).getText().toString());
		assertEquals("立即领取", ((TextView) act.findViewById(R.id.zailaiyici_tv)).getText().toString());
		click(act, R.id.zailaiyici_tv);
		AddressChooseAct choose = MallTest.started(act, AddressChooseAct.class).get();
		MallTest.tapAddress(choose, 1);
		MallTest.confirm();
		waitFor(() -> choose.isFinishing());
		Store.Draw won = backend.store.draws.get(backend.store.draws.size() - 1);
		// The newest draw record is the one just claimed, and it carries the address picked at
		// list position 1.
		assertEquals(1, won.is_zhongjiang);
		assertEquals("北京市 北京市 建国路100号", won.address);
	}

	@Test
	public void losingDrawOffersToTryAgain() throws Exception {
		onlyPrize("谢谢惠顾");
		GuaJiangActivity act = drawAndScratch();
		TextView again = (TextView) act.findViewById(R.id.zailaiyici_tv);
		assertEquals("再试一次", again.getText().toString());
		again.performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.guajiang_rel).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.zailaiyici).getVisibility());
	}
}
