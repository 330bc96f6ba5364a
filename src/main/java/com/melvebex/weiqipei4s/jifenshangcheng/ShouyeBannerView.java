/*
 * Carousel child that turns each banner bean into a page whose image loads asynchronously from a
 * fixed host plus the bean's picurl, with a default drawable shown meanwhile. The carousel plays
 * on its own. Its dot indicators are centered in a padded row, given side margins and a scaled 15
 * by 15 size, and switch between an on drawable and an off drawable.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.zcx.helper.pager.CarouselChild;

public class ShouyeBannerView extends CarouselChild<JifenShangChengXiangQingBannerBean> {

	public ShouyeBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflater is created here, in the constructor, so getView can reuse it for every
		// page.
		layoutInflater = LayoutInflater.from(context);
	}

	private LayoutInflater layoutInflater;

	@Override
	protected View getView(JifenShangChengXiangQingBannerBean shouyeBannerBeans) {
		View view = layoutInflater.inflate(R.layout.shouye_banner_item, null);
		App.ScaleScreenHelper.loadView((ViewGroup) view);
		ImageView gallery_image =  (ImageView) view.findViewById(R.id.gallery_image);
		// No separator is added between the host and picurl, so picurl must carry its own leading
		// slash; a null picurl would append the text "null".
		App.UtilAsyncBitmap.get("http://www.imagehost.example"+shouyeBannerBeans.picurl, gallery_image, R.drawable.morenbanner);
		return view;
	}

	@Override
	protected boolean isPlay() {
		return true;
	}

	@Override
	protected View indicatorLayout(LinearLayout indicatorLayout) {
		indicatorLayout.setGravity(Gravity.CENTER);
		indicatorLayout.setPadding(0, 40, 0, 15);
		
		return indicatorLayout;
	}

	@Override
	protected View indicator(View indicator) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	       lp.rightMargin = 8;
	       lp.leftMargin = 8;
	       indicator.setLayoutParams(lp);
		// The view returned by the scaling helper replaces the local reference, and that returned
		// view is the one the carousel receives.
		indicator = App.ScaleScreenHelper.loadViewWidthHeight(indicator, 15, 15);
		
		return indicator;
	}

	@Override
	protected int indicatorOn() {
		return R.drawable.bandot_butouming;
	}

	@Override
	protected int indicatorOff() {
		return R.drawable.bandot_touming;
	}

}
