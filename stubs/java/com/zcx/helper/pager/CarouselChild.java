// Stand-in for the zcx helper library's carousel view (not served by any registry): a support
// ViewPager with one page per item and a row of dots over its bottom; the subclass makes the pages
// and dresses the dots. Turns the page every few seconds while isPlay() and there is more than one
// page; stops when detached.
package com.zcx.helper.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class CarouselChild<T> extends FrameLayout {

	private static final long INTERVAL = 3000;

	private final ViewPager pager;

	private final LinearLayout indicatorRow;

	private boolean indicatorAdded;

	private final List<View> pages = new ArrayList<View>();

	private final List<View> dots = new ArrayList<View>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private boolean attached;

	private final Runnable turn = new Runnable() {
		public void run() {
			if (pages.size() > 1) {
				// onPageSelected schedules the next turn.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
			}
		}
	};

	public CarouselChild(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorRow = new LinearLayout(context);
		indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				showIndicator(position);
				schedule();
			}

			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	protected abstract View getView(T t);

	protected abstract boolean isPlay();

	protected abstract View indicatorLayout(LinearLayout indicatorLayout);

	protected abstract View indicator(View indicator);

	protected abstract int indicatorOn();

	protected abstract int indicatorOff();

	public void setItemList(List<T> list) {
		handler.removeCallbacks(turn);
		if (!indicatorAdded) {
			indicatorAdded = true;
			View row = indicatorLayout(indicatorRow);
			if (row != null && row.getParent() == null) {
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			}
		}
		pages.clear();
		dots.clear();
		indicatorRow.removeAllViews();
		if (list != null) {
			for (T t : list) {
				pages.add(getView(t));
				View dot = indicator(new ImageView(getContext()));
				if (dot.getParent() == null) {
					indicatorRow.addView(dot);
				}
				dots.add(dot);
			}
		}
		indicatorRow.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
		pager.setAdapter(new Adapter(new ArrayList<View>(pages)));
		showIndicator(0);
		schedule();
	}

	private void showIndicator(int position) {
		for (int i = 0; i < dots.size(); i++) {
			View dot = dots.get(i);
			int res = i == position ? indicatorOn() : indicatorOff();
			if (dot instanceof ImageView) {
				((ImageView) dot).setImageResource(res);
			} else {
				dot.setBackgroundResource(res);
			}
		}
	}

	// Never more than one pending turn.
	private void schedule() {
		handler.removeCallbacks(turn);
		if (attached && pages.size() > 1 && isPlay()) {
			handler.postDelayed(turn, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		handler.removeCallbacks(turn);
		super.onDetachedFromWindow();
	}

	private static class Adapter extends PagerAdapter {

		private final List<View> views;

		Adapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

}
