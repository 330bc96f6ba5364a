/*
 * Overlay layout holding a full-size loading panel and a 60 dp result panel. It stays hidden until
 * show() is called. show() reveals the overlay with the loading panel and cancels any pending
 * result fade. hideAfterOperateSuccess and hideAfterOperateFailure swap in a success or failure
 * icon. The handler then starts a 300 ms fade after a 300 ms delay, and the end of the fade hides
 * the panel and the whole overlay. The result therefore shows for about 600 ms.
 */
package com.melvebex.weiqipei4s.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.utils.DensityUtil;

public class WaitingView extends LinearLayout {

	/**
	 * Resource id published for code that locates this view by id.
	 */
	public static final int WAITING_VIEW_ID = R.id.waiting_view;

	private LinearLayout llLoading;
	private LinearLayout llAlert;
	private ImageView ivAlertResult;

	private Context context;

	private AlphaAnimation successAnim;
	private AlphaAnimation failureAnim;

	private static final int START_SUCCESS_ANIM = 1;
	private static final int START_FAILURE_ANIM = 2;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case START_SUCCESS_ANIM:
					llAlert.startAnimation(successAnim);
					break;
				case START_FAILURE_ANIM:
					llAlert.startAnimation(failureAnim);
					break;
			}
		}
	};

	public WaitingView(Context context) {
		this(context, null);
	}

	public WaitingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		initAnim();
	}

	private void init() {
		setVisibility(View.GONE);
		// The empty listener makes the overlay clickable, so taps on it are consumed and do not
		// reach views underneath.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		llLoading = (LinearLayout) View.inflate(context, R.layout.waiting_view_loading_layout, null);
		llAlert = (LinearLayout) View.inflate(context, R.layout.waiting_view_alert_layout, null);
		ivAlertResult = (ImageView) llAlert.findViewById(R.id.iv_alert_result);

		llLoading.setVisibility(View.GONE);
		llAlert.setVisibility(View.GONE);

		addView(llLoading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The result panel is 60 dp square, converted to pixels through DensityUtil.
		addView(llAlert, new LayoutParams(DensityUtil.dip2px(context, 60), DensityUtil.dip2px(context, 60)));
	}

	private void initAnim() {
		// Fades from opaque to transparent over 300 ms. When it ends, it hides the result panel
		// and then the whole overlay.
		successAnim = new AlphaAnimation(1, 0);
		successAnim.setDuration(300);
		successAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				llAlert.setVisibility(GONE);
				hide();
			}
		});


		// Same fade as successAnim. Only the message that starts it differs.
		failureAnim = new AlphaAnimation(1, 0);
		failureAnim.setDuration(300);
		failureAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				llAlert.setVisibility(GONE);
				hide();
			}
		});
	}

	/**
	 * 显示Loading动画
	 */
	public void show() {
		setVisibility(VISIBLE);
		llLoading.setVisibility(VISIBLE);
		// Clears any result icon left from an earlier call, and cancels its pending fade so the
		// fade's end does not hide this overlay.
		llAlert.setVisibility(GONE);
		handler.removeCallbacksAndMessages(null);
		llAlert.setAnimation(null);
	}

	/**
	 * 隐藏正在加载UI
	 */
	public void hide() {
		setVisibility(GONE);
	}

	/**
	 * Timeline: the success icon appears at once, the fade starts 300 ms later, and hide() runs
	 * when the fade finishes about 300 ms after that.
	 */
	public void hideAfterOperateSuccess() {
		llLoading.setVisibility(GONE);
		ivAlertResult.setImageResource(R.drawable.waiting_view_alert_success_icon);
		llAlert.setVisibility(VISIBLE);
		handler.sendEmptyMessageDelayed(START_SUCCESS_ANIM, 300);
	}

	public void hideAfterOperateFailure() {
		llLoading.setVisibility(GONE);
		ivAlertResult.setImageResource(R.drawable.waiting_view_alert_failed_icon);
		llAlert.setVisibility(VISIBLE);
		handler.sendEmptyMessageDelayed(START_FAILURE_ANIM, 300);
	}

	/**
	 * 是否正在显示
	 * @return
	 */
	public boolean isShowing() {
		// Also true while the result icon is still visible before its fade ends.
		return getVisibility() == VISIBLE;
	}


}
