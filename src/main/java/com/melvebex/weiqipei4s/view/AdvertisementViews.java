/*
 * Shows an auto-rotating, swipeable banner of images from a list of BannerInfo, with one dot per
 * image marking the current one. Nothing is shown or played until initUIData gets the list. With
 * at least two images it builds the pages with two padding copies at each end, and
 * MyPageChangeListener jumps from an end copy to the matching real page so swiping seems endless.
 * A single-thread scheduled executor advances currentItem every few seconds and posts to a Handler
 * that moves the pager. Dragging, settling, taps and attach/detach stop and restart that timer,
 * and taps reach OnItemClickListener as a real image index.
 */
package com.melvebex.weiqipei4s.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.model.BannerInfo;
import com.melvebex.weiqipei4s.utils.UnitConversionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
public class AdvertisementViews extends FrameLayout implements IndexViewPager.OnSingleTouchListener {
	private static final String TAG = "AdvertisementView";
	private LinearLayout linearLayout_dot;
	private RelativeLayout relativeLayout_advertisement_container;
	/**
	 * Assigned only in initUIData; the slide task locks on it and the handler moves it, so the
	 * timer is only started after that assignment.
	 */
	private IndexViewPager viewPager;

	/** 图片显示配置 */
	private DisplayImageOptions options;

	/** 顶部小点图片 */
	private List<ImageView> dotViewsList;

	/**
	 * May stay null; a tap then only restarts the timer.
	 */
	private OnItemClickListener onItemClickListener;

	/**
	 * Pages in pager order: for N ≥ 2, images N-2, N-1, then 0..N-1, then 0, 1, so page p shows
	 * image (p - 2) mod N; for N = 5 that is 3,4,0,1,2,3,4,0,1. For N = 1 it is the single image.
	 */
	private List<ImageView> imageViewsList;// 图片的list
	/** 图片轮播线程 */
	private SlideShowTask showTask = new SlideShowTask();

	private Context mContext;

	/**
	 * Page the next auto slide moves to; written on the executor thread by the task and on the UI
	 * side by the page listener.
	 */
	private int currentItem = 0;
	/**
	 * Number of real images; 0 until initUIData runs, and onAttachedToWindow restarts the timer
	 * only when it is positive.
	 */
	private int IMAGE_COUNT;// 记录网络图片的数量
	/**
	 * Replaced by a new executor on every startPlay; stopPlay shuts down whichever one is current.
	 */
	private ScheduledExecutorService scheduledExecutorService = null;// 定时器

	/** 广告图片自动轮播时间间隔（单位秒） */
	private static int TIME_INTERVAL = 4;

	/** 是否进行自动轮播 */
	private static boolean isAutoPlay = true;

	private MyPagerAdapter adapter;

	private ArrayList<BannerInfo> urlList;// 用于存放网络图片的URL地址

	/**
	 * Each constructor inflates the same layout into this FrameLayout; its child views are looked
	 * up later in initUIData.
	 */
	public AdvertisementViews(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.layout_advertisement_list, this, true);
	}

	public AdvertisementViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.layout_advertisement_list, this, true);
	}

	public AdvertisementViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.layout_advertisement_list, this, true);
	}

	// 换行切换任务
	private class SlideShowTask implements Runnable {

		/**
		 * Runs on the executor thread, so it only bumps currentItem and posts an empty message;
		 * the pager itself is moved by the handler.
		 */
		@Override
		public void run() {
			synchronized (viewPager) {
				if (isAutoPlay) {
					currentItem = currentItem + 1;
				}
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	private void startPlay() {
		// A new executor each time, since a shut-down one cannot take tasks again; every caller
		// runs stopPlay first, so only one timer is live.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First slide after TIME_INTERVAL seconds, then every 4 seconds; with the default both
		// gaps are 4 seconds.
		scheduledExecutorService.scheduleAtFixedRate(showTask, TIME_INTERVAL, 4, TimeUnit.SECONDS);
	}

	private void stopPlay() {
		// shutdownNow cancels the pending runs; the field is kept, so a repeated stop just calls
		// shutdownNow again.
		if (scheduledExecutorService != null)
			scheduledExecutorService.shutdownNow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Auto-play stopped on detach starts again when the banner is shown again.
		if (IMAGE_COUNT > 0) {
			// Stopping first keeps a timer started by initUIData before attachment from running
			// twice.
			stopPlay();
			startAdvertisement();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The timer stops when the banner leaves the window, e.g. when its screen closes.
		stopPlay();
		super.onDetachedFromWindow();
	}

	/**
	 * Starts the timer only when auto-play is on; callers stop any earlier timer before calling
	 * this.
	 */
	private void startAdvertisement() {
		if (showTask == null) {
			showTask = new SlideShowTask();
		}
		if (isAutoPlay) {
			startPlay();
		}
	}

	/**
	 * 初始化广告栏数据
	 * 
	 * @param list
	 * @return void
	 */
	public void initUIData(Context context, final ArrayList<BannerInfo> list) {
		// The list is stored as given, not copied, and read later by the posted loaders. Calling
		// this again rebuilds pages, dots and adapter and restarts the timer.
		this.urlList = list;
		IMAGE_COUNT = urlList.size();// 记录网络图片的数量

		linearLayout_dot = (LinearLayout) findViewById(R.id.linearLayout_dot);
		relativeLayout_advertisement_container = (RelativeLayout) findViewById(R.id.relativeLayout_advertisement_container);

		imageViewsList = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<ImageView>();

		// 清除UI界面上的小圆点
		
		linearLayout_dot.removeAllViews();

		// Every page shows the placeholder while loading, for an empty URI and on failure, is
		// cached in memory and on disk, stretched to the view and faded in over 100 ms.
		options = new DisplayImageOptions.Builder() 
				.showImageOnLoading(R.drawable.advertisement_placeholder) 
				.showImageForEmptyUri(R.drawable.advertisement_placeholder)
				.showImageOnFail(R.drawable.advertisement_placeholder)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.resetViewBeforeLoading(true)
				.displayer (new FadeInBitmapDisplayer(100))
				.build();
		imageViewsList.clear();

		// 添加第1个假图片，并在container中加载第1各假图片的URL
		if (IMAGE_COUNT >= 2) {

			// Front padding: copies of images N-2 and N-1, so swiping back from the first real
			// image shows the last one. For N = 2 these are images 0 and 1.
			final ImageView view = new ImageView(mContext);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			Drawable drawable = view.getDrawable();
			if (drawable != null)
				drawable.setCallback(null);
			// Loading waits until the posted runnable runs; each URL is the fixed host prefix plus
			// the banner's getImg path.
			view.post(new Runnable() {

				@Override
				public void run() {
					Log.e(TAG, "http://www.banner-host.example" + urlList.get(IMAGE_COUNT - 2).getImg());
					ImageLoader.getInstance().displayImage(
							"http://www.banner-host.example" + urlList.get(IMAGE_COUNT - 2).getImg(), view, options);
				}
			});
			imageViewsList.add(view);
			
			

			final ImageView view2 = new ImageView(mContext);
			view2.setScaleType(ImageView.ScaleType.FIT_XY);
			drawable = view2.getDrawable();
			if (drawable != null)
				drawable.setCallback(null);
			view2.post(new Runnable() {

				@Override
				public void run() {
					Log.e(TAG, "http://www.banner-host.example" + urlList.get(IMAGE_COUNT - 1).getImg());
					ImageLoader.getInstance().displayImage(
							"http://www.banner-host.example" + urlList.get(IMAGE_COUNT - 1).getImg(), view2, options);
				}
			});
			imageViewsList.add(view2);
			
			
		}

		// 添加中间图片，并在container中加载所有当前的图片的URL
		for (int i = 0; i < urlList.size(); i++) {

			// 添加小圆点
			if (urlList.size() > 1) { // 多张图片时滚动

				// Dots exist only for two or more images: 6 dip converted to pixels, with a left
				// margin of 4 raw pixels. The first starts focused to match page 2.
				final ImageView dot = new ImageView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						UnitConversionUtils.dipTopx(mContext, 6), UnitConversionUtils.dipTopx(mContext, 6));
				params.setMargins(4, 0, 0, 0);
				dot.setLayoutParams(params);

				if (i == 0) {
					dot.setImageResource(R.drawable.dot_focused);
				} else {
					dot.setImageResource(R.drawable.dot_normal);
				}
				dotViewsList.add(dot);

				// 向容器中添加dot
				linearLayout_dot.addView(dot);
			}

			// The anonymous runnable needs a final copy of the loop index.
			final int j = i;
			final ImageView view = new ImageView(mContext);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			Drawable drawable = view.getDrawable();
			if (drawable != null)
				drawable.setCallback(null);// 防止内存泄露
			view.post(new Runnable() {

				@Override
				public void run() {
					Log.e(TAG, "http://www.banner-host.example" + urlList.get(j).getImg());
					ImageLoader.getInstance().displayImage("http://www.banner-host.example" + urlList.get(j).getImg(),
							view, options);
				}
			});
			imageViewsList.add(view);

		}

		// 添加最后1个假图片，并在container中加载最后一个假图片的URL
		if (IMAGE_COUNT >= 2) {

			// End padding: copies of images 0 and 1, so swiping forward from the last real image
			// shows the first.
			final ImageView view = new ImageView(mContext);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			Drawable drawable = view.getDrawable();
			if (drawable != null)
				drawable.setCallback(null);
			view.post(new Runnable() {

				@Override
				public void run() {
					Log.e(TAG, "http://www.banner-host.example" + urlList.get(0).getImg());
					ImageLoader.getInstance().displayImage("http://www.banner-host.example" + urlList.get(0).getImg(),
							view, options);
				}
			});
			imageViewsList.add(view);
			
			
			final ImageView view2 = new ImageView(mContext);
			view2.setScaleType(ImageView.ScaleType.FIT_XY);
			drawable = view2.getDrawable();
			if (drawable != null)
				drawable.setCallback(null);
			view2.post(new Runnable() {

				@Override
				public void run() {
					Log.e(TAG, "http://www.banner-host.example" + urlList.get(1).getImg());
					ImageLoader.getInstance().displayImage("http://www.banner-host.example" + urlList.get(1).getImg(),
							view2, options);
				}
			});
			imageViewsList.add(view2);
			
			
		}

		viewPager = (IndexViewPager) findViewById(R.id.viewPager);
		// Drops pages left from an earlier call before the new adapter is set.
		viewPager.removeAllViews();
		viewPager.setFocusable(true);
		// Puts FixedSpeedScroller in place of ViewPager's private mScroller so page changes
		// animate in 200 ms; if the field cannot be set, the exception is ignored and the default
		// scroller stays.
		try {
			Field mField;
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(viewPager.getContext(),
					new AccelerateInterpolator());
			mField.set(viewPager, mScroller);
			mScroller.setmDuration(200);
		} catch (Exception e) {
		}

		adapter = new MyPagerAdapter();
		if (IMAGE_COUNT == 0) {
			viewPager.removeAllViews();
		}
		viewPager.setAdapter(adapter);
		viewPager.setOnSingleTouchListener(this);
		if (IMAGE_COUNT > 0) {
			// Keeps up to N pages alive on each side of the current one.
			viewPager.setOffscreenPageLimit(IMAGE_COUNT);
		}

		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		if (IMAGE_COUNT > 0) {
			// For N ≥ 2, page 2 is the first real image.
			viewPager.setCurrentItem(2);
		}
		requestLayout();
		// Stop before start so a second call does not leave two timers running.
		stopPlay();// 停止对赢得启动
		if (IMAGE_COUNT > 0) {
			startAdvertisement();
		}
	}

	/**
	 * Ignores the duration ViewPager passes and always uses mDuration, 10 ms until setmDuration
	 * changes it.
	 */
	public class FixedSpeedScroller extends Scroller {

		private int mDuration = 10;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public void setmDuration(int time) {
			mDuration = time;
		}

		public int getmDuration() {
			return mDuration;
		}
	}

	/**
	 * destroyItem removes nothing, so every page, once added, stays a child of the pager.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, final int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Adds the view only when it has no parent, so instantiating a kept page again does
			// not add it twice.
			if (imageViewsList.get(position).getParent() == null) {
				((ViewPager) container).addView(imageViewsList.get(position));
			}

			return imageViewsList.get(position);
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * Pager state is neither saved nor restored; pages come only from initUIData.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Page 0 (image N-2) jumps without animation to page N, which shows the same image; the
		 * last page N+3 (image 1) jumps to page 3. For N = 5, page 0 goes to page 5, both image 3.
		 * currentItem follows, so the next auto slide continues from there.
		 */
		@Override
		public void onPageSelected(int pos) {
			if (pos == 0) { // 第1个图片（后缀图片）
				viewPager.setCurrentItem(IMAGE_COUNT, false);
				currentItem = IMAGE_COUNT;
			} else if (pos == IMAGE_COUNT + 3) { // 最后1个图片（前缀图片）
				viewPager.setCurrentItem(3, false);
				currentItem = 3;
			} else {
				currentItem = pos;
			}

			for (int i = 0; i < dotViewsList.size(); i++) {
				dotViewsList.get(i).setImageResource(R.drawable.dot_normal);
			}

			// The focused dot is the image the page shows, (pos - 2) mod N. For N = 5, pos 0 and 5
			// focus dot 3, pos 6 focuses dot 4, pos 4 focuses dot 2.
			if (IMAGE_COUNT >= 4) {
				if (pos == 2 || pos == IMAGE_COUNT + 2) { // 第1个图片（后缀图片）
					dotViewsList.get(0).setImageResource(R.drawable.dot_focused);
				} else if (pos == 3 || pos == IMAGE_COUNT + 3) { // 最后1个图片（前缀图片）
					dotViewsList.get(1).setImageResource(R.drawable.dot_focused);
				} else if (pos == 0 || pos == IMAGE_COUNT + 0) { // 第1个图片（后缀图片）
					dotViewsList.get(IMAGE_COUNT - 2).setImageResource(R.drawable.dot_focused);
				} else if (pos == 1 || pos == IMAGE_COUNT + 1) {
					dotViewsList.get(IMAGE_COUNT - 1).setImageResource(R.drawable.dot_focused);
				} else {
					dotViewsList.get(pos - 2).setImageResource(R.drawable.dot_focused);
				}
			} else if (IMAGE_COUNT == 3) {
				// For N = 3, pages 2 and 5 show image 0; pages 0, 3 and 6 show image 1, where N-3
				// is 0; pages 1 and 4 show image 2.
				if (pos == 2 || pos == IMAGE_COUNT + 2) { // 第1个图片（后缀图片）
					dotViewsList.get(0).setImageResource(R.drawable.dot_focused);
				} else if (pos == 3 || pos == IMAGE_COUNT + 3 || pos == IMAGE_COUNT - 3) { // 最后1个图片（前缀图片）
					dotViewsList.get(1).setImageResource(R.drawable.dot_focused);
				} else if (pos == 1 || pos == IMAGE_COUNT + 1) {
					dotViewsList.get(2).setImageResource(R.drawable.dot_focused);
				}
			} else if (IMAGE_COUNT == 2) {
				// With two images the pages alternate 0,1,0,1,0,1, so even pages focus dot 0. A
				// single image has no dots and matches no branch.
				if (pos == 0 || pos == 2 || pos == 4) {
					dotViewsList.get(0).setImageResource(R.drawable.dot_focused);
				} else {
					dotViewsList.get(1).setImageResource(R.drawable.dot_focused);
				}
			}
		}

		@Override
		public void onPageScrolled(int pos, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

			switch (state) {

			// Dragging: the timer stops while the finger is down.
			case ViewPager.SCROLL_STATE_DRAGGING: // 手势滑动中
				stopPlay();
				break;

			// Settling: the timer restarts, so the next auto slide comes a full interval
			// after the swipe.
			case ViewPager.SCROLL_STATE_SETTLING: // 界面切换中
				stopPlay();
				startPlay();
				break;
			}

		}
	}

	@Override
	public void onSingleTouch() {
		// Turns the page into a real image index. For N = 5, page 0 gives 3 and page 7 gives 0.
		// A single image has no padding pages, so its page is its index.
		int postion = viewPager.getCurrentItem() - (IMAGE_COUNT >= 2 ? 2 : 0);
		int count = IMAGE_COUNT;
		if (postion < 0) {
			postion = postion + count;
		} else if (postion >= count) {
			postion = postion - count;
		}

		// A tap also restarts the timer, so the next auto slide comes a full interval later.
		stopPlay();
		startPlay();
		if (onItemClickListener != null) {
			onItemClickListener.OnItemClick(postion);
		}
	}

	/**
	 * Receives the real image index, 0 to N-1, of the tapped page.
	 */
	public interface OnItemClickListener {
		void OnItemClick(int postion);
	}

	/**
	 * 点击事件处理
	 * 
	 * @param onItemClickListener
	 * @return void
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 换行切换任务
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Created with the looper of the thread that builds the view, so setCurrentItem runs there
		// rather than on the executor; it animates to whatever currentItem holds when the message
		// arrives.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem, true);
		};
	};

}
