/*
 * Horizontal scroll view that, when custom handling is switched on, stops the content from
 * scrolling past mViewWidth and shows mIvCarPro only while the offset is below that bound. Drags
 * go to the normal HorizontalScrollView handling. Lifting the finger posts scrollRunnable to the
 * supplied Handler. scrollRunnable polls getScrollX every scrollDealy ms and reports type 3 to the
 * listener while the offset is still changing. Once two polls match, it reports type 1 and stops.
 * setHandlerRun, setHandler, setViewWidth and setProView supply all shared state and must be
 * called before touches arrive.
 */
package com.melvebex.weiqipei4s.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

@TargetApi(14)
public class HorizaontalScrollViewForGridView extends HorizontalScrollView {
    /**
     * Last state sent to the listener: 1 once scrolling has stopped, 3 while it is still moving
     * after release.
     */
    private int mScrollType = 1;

    /**
     * Offset from the previous poll. The large negative start cannot equal a real offset, so the
     * first release always gets at least one fling report. It is not reset after a stop. Example:
     * the last stop was at 80 and the finger lifts at 120; 120 differs from 80, so type 3 is sent
     * and 120 is stored; 50 ms later the offset is still 120, so type 1 is sent and polling ends.
     */
    private int currentX = -9999999;
    private ImageView mIvCarPro;
    /**
     * Polling interval in milliseconds between scrollRunnable checks.
     */
    private int scrollDealy = 50;
    private Handler mHandler;
    
    private Boolean mRunFlag;//是否启用自定义的滑动处理
    
    /**
     * Rightmost scroll offset allowed. At 0, changeViewState does nothing.
     */
    private int mViewWidth = 0;

    private ScrollViewListener scrollViewListener;
    
    private int startX = 0;

    private int endX;

    private long clickTimeStart = 0;

    private long clickTimeEnd = 0;


    private Runnable scrollRunnable = new Runnable() {
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Override
        public void run() {
            // Past the bound, the offset snaps back and polling ends without notifying the
            // listener.
            if(getScrollX() > mViewWidth || getLeft() > mViewWidth){
                setScrollX(mViewWidth);
                changeViewState();
                mHandler.removeCallbacks(this);
                return;
            }
            if (getScrollX() == currentX) {
                Log.e("", "停止滚动");
                mScrollType = 1;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(mScrollType);
                }
                changeViewState();
                mHandler.removeCallbacks(this);
            } else {
                Log.e("", "Fling。。。。。");
                mScrollType = 3;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(mScrollType);
                }
                changeViewState();
                currentX = getScrollX();
                mHandler.postDelayed(this, scrollDealy);
            }
        }
    };

    public HorizaontalScrollViewForGridView(Context context) {
        super(context);
    }

    public HorizaontalScrollViewForGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizaontalScrollViewForGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	boolean result = true;
    	
    	if(!mRunFlag){
    		result = super.onTouchEvent(ev);
    		return result;
    	}
    	
        // With the custom handling on, only ACTION_MOVE reaches super. Every other action is
        // consumed here and returns true; ACTION_UP starts scrollRunnable, which watches for the
        // scroll to stop.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // mHandler must already be set through setHandler, or posting here fails.
                mHandler.post(scrollRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // An over-scroll is snapped back and the move is not passed to super, so the drag
                // cannot go further. At exactly the bound the image hides, but the move still
                // scrolls. Below the bound the image reappears.
                if(getScrollX() > mViewWidth){
                	setScrollX(mViewWidth);
                	if(null != mIvCarPro && mIvCarPro.getVisibility() == View.VISIBLE){
                		mIvCarPro.setVisibility(View.GONE);
                	}
                	break;
                }else if(getScrollX() == mViewWidth){
                	if(null != mIvCarPro && mIvCarPro.getVisibility() == View.VISIBLE){
                		mIvCarPro.setVisibility(View.GONE);
                	}
                }else if(null != mIvCarPro && mIvCarPro.getVisibility() == View.GONE){
            		mIvCarPro.setVisibility(View.VISIBLE);
            	}
                result = super.onTouchEvent(ev);
                
                break;
        }
        return result;
    }

    /**
     * The condition amounts to scrollX < mViewWidth. Example with width 300: an offset of 299
     * shows the image; 300 or 310 hides it.
     */
    private void changeViewState() {
    	if(mViewWidth == 0)
    		return;
    	if(getScrollX() != mViewWidth && getScrollX() <= mViewWidth){
    		if(null != mIvCarPro && mIvCarPro.getVisibility() == View.GONE){
        		mIvCarPro.setVisibility(View.VISIBLE);
        	}
    		return;
    	}else{
    		if(null != mIvCarPro && mIvCarPro.getVisibility() == View.VISIBLE){
        		mIvCarPro.setVisibility(View.GONE);
        	}
    	}
	}

	public void setHandler(Handler handler) {
        mHandler = handler;
    }


    /**
     * Our OnScrollStateChangedListener interface.
     */
    public static interface ScrollViewListener {
        /**
         * scrollType is 1 when scrolling has stopped and 3 while it is still moving.
         */
        void onScrollChanged(final int scrollType);
    }

    public void setOnScrollStateChangedListener(ScrollViewListener onScrollStateChangedListener) {
        scrollViewListener = onScrollStateChangedListener;
    }
    
    /**
     * 设置底部商品车
     * @param ivCarPro
     */
    public void setProView(ImageView ivCarPro){
    	mIvCarPro = ivCarPro;
    }
    
    public void setViewWidth(int width){
    	mViewWidth = width;
    }
    
    /**
     * Read on every touch, so it must be set before the first touch event.
     */
    public void setHandlerRun(Boolean run){
    	mRunFlag = run;
    }
}
