/*
 * Draws a vertical text picker and turns touches into a scroll position that is kept as
 * currentItem times the row height plus a pixel offset. Every drag step, fling frame, tap and
 * animation frame goes through setAbsPosition, which clamps the position and derives both parts
 * again. A drag starts only once the finger passes the touch slop. On release, a fast move flings
 * and a slow one justifies to the nearest row. A fling that ends is justified too, and a tap on a
 * row other than the centre one animates to that row. scrollRunner steps the shared Scroller one
 * frame at a time, and scrollingPerformed keeps onScrollingStarted from firing twice before an
 * onScrollingFinished. Changes made from code go through stopScrollingFromCode, which cancels
 * animation without calling any listener.
 */
package com.melvebex.weiqipei4s.view.wheel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.melvebex.weiqipei4s.view.wheel.adapter.WheelViewAdapter;

/**
 * Vertical wheel picker: shows visibleItems rows with the current row in the centre. The user drags
 * or flings it, and it always settles on a row. Only user scrolls reach the
 * OnWheelScrollListeners; setCurrentItem and setViewAdapter change the wheel silently.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
	private static final int DEFAULT_WIDTH_DP = 80;
	private static final int TEXT_PADDING_DP = 4;
	/**
	 * Durations are in milliseconds, as Scroller.startScroll takes them: the first is for settling
	 * on a row, the second for a tap on another row.
	 */
	private static final int JUSTIFY_DURATION = 200;
	private static final int TAP_SCROLL_DURATION = 300;

	private static final int CENTER_TEXT_COLOR = 0xFF333333;
	private static final int ITEM_TEXT_COLOR = 0xFF999999;
	private static final int CENTER_BAND_COLOR = 0x14000000;
	private static final int CENTER_LINE_COLOR = 0xFFCCCCCC;

	private WheelViewAdapter adapter;
	/**
	 * Kept at least 1 by setVisibleItems, which getItemHeight relies on when it divides.
	 */
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean drawCenter;

	/** 居中项 */
	private int currentItem;
	/** 相对居中项的像素偏移，正数表示向后面的项移动 */
	private int offset;

	/**
	 * Callbacks iterate over a copy of this list, so a listener may add a listener while it is
	 * being called.
	 */
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint();
	private final float density;

	/**
	 * One Scroller serves flings, justify animations and tap animations; its y value is always an
	 * absolute position as getAbsPosition defines it.
	 */
	private final Scroller scroller;
	/**
	 * Obtained on the first touch event and recycled in endTouch, so it lives for one gesture.
	 */
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	/**
	 * downY is used only for the touch slop test; lastY gives the per-move delta of a drag.
	 */
	private float downY;
	private float lastY;
	private boolean isBeingDragged;
	/** 用户滚动进行中（已通知 started，尚未通知 finished） */
	private boolean scrollingPerformed;
	/**
	 * Tells scrollRunner what the animation that just ended was: a fling still has to be justified
	 * onto a row, while a justify or tap animation ends the user scroll.
	 */
	private boolean flinging;

	private final Runnable scrollRunner = new Runnable() {
		@Override
		public void run() {
			// Advances the scroller to the current time before its y is read; setAbsPosition then
			// clamps that y to the rows there are.
			scroller.computeScrollOffset();
			setAbsPosition(scroller.getCurrY());
			// The runner re-posts itself each frame until the scroller finishes, and only then
			// chooses between justifying and finishing.
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else if (flinging) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// The DecelerateInterpolator shapes the startScroll animations.
		scroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		// With centred alignment, the x of getWidth() / 2 passed to drawText in drawItem centres
		// each row horizontally.
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setDrawCenter(boolean drawCenter) {
		this.drawCenter = drawCenter;
		invalidate();
	}

	/**
	 * Accepted for the callers; the wheel draws no separate value, so this changes nothing.
	 */
	public void setDrawVaule(boolean drawValue) {
	}

	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		// Layout is requested because the default height in onMeasure is the row height times
		// visibleItems.
		requestLayout();
		invalidate();
	}

	/**
	 * Sets the rows and selects the first one.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		adapter = viewAdapter;
		// Any running animation is stopped first, so scrollRunner can't apply an old position to
		// the new rows.
		stopScrollingFromCode();
		currentItem = 0;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects a row at once (clamped to the rows there are); no listener is called.
	 */
	public void setCurrentItem(int index) {
		stopScrollingFromCode();
		currentItem = clampItem(index);
		offset = 0;
		invalidate();
	}

	/**
	 * A null adapter counts as zero rows; drawing, touch handling and clamping all treat zero as
	 * empty.
	 */
	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * Empty or negative input gives 0, and input past the end gives the last row: with 3 rows, 7
	 * gives 2.
	 */
	private int clampItem(int index) {
		int count = getItemsCount();
		if (count == 0 || index < 0) {
			return 0;
		}
		return Math.min(index, count - 1);
	}

	/**
	 * Divides the real height among the visible rows, so a height of 200 with 5 rows gives 40;
	 * before layout it falls back to 40 dp. The max of 1 keeps the divisor in setAbsPosition from
	 * being zero.
	 */
	private int getItemHeight() {
		if (getHeight() > 0) {
			return Math.max(1, getHeight() / visibleItems);
		}
		return (int) (DEFAULT_ITEM_HEIGHT_DP * density);
	}

	/**
	 * Pixels scrolled from row 0 being centred: row 2 with 40 px rows and an offset of -10 gives
	 * 70.
	 */
	private int getAbsPosition() {
		return currentItem * getItemHeight() + offset;
	}

	/**
	 * Clamps to 0 through (count - 1) rows, then rounds to the nearest row and keeps the remainder
	 * as the offset, which stays within half a row. For example, with 40 px rows, 70 becomes 70 /
	 * 40 = 1.75, which rounds to row 2 with an offset of -10.
	 */
	private void setAbsPosition(int position) {
		int itemHeight = getItemHeight();
		int max = Math.max(0, getItemsCount() - 1) * itemHeight;
		position = Math.max(0, Math.min(position, max));
		currentItem = clampItem(Math.round((float) position / itemHeight));
		offset = position - currentItem * itemHeight;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// By default the wheel is 80 dp wide and 40 dp tall per visible row, unless the parent's
		// spec fixes or caps the size.
		int width = resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec);
		int height = resolveSize((int) (DEFAULT_ITEM_HEIGHT_DP * density) * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		if (drawCenter) {
			centerPaint.setStyle(Paint.Style.FILL);
			centerPaint.setColor(CENTER_BAND_COLOR);
			canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, centerPaint);
			centerPaint.setColor(CENTER_LINE_COLOR);
			// The stroke is at least 1 px even where density is below 1.
			centerPaint.setStrokeWidth(Math.max(1, density));
			canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, centerPaint);
			canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, centerPaint);
		}
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int abs = getAbsPosition();
		// Draws one extra row beyond each visible half, so rows that are partly scrolled in at the
		// edges still appear: with 5 visible rows and currentItem 4, rows 1 to 7 are drawn, capped
		// at the last row.
		int half = visibleItems / 2 + 1;
		int first = Math.max(0, currentItem - half);
		int last = Math.min(count - 1, currentItem + half);
		// Leaves 4 dp of padding on each side for the text.
		float available = getWidth() - 2 * TEXT_PADDING_DP * density;
		for (int i = first; i <= last; i++) {
			// Row i's centre lies i * itemHeight - abs pixels below the view centre, so the
			// current row with offset 0 sits exactly in the centre.
			float y = centerY + i * itemHeight - abs;
			drawItem(canvas, adapter.getItemText(i), y, available, i == currentItem);
		}
	}

	private void drawItem(Canvas canvas, CharSequence text, float y, float available, boolean center) {
		if (TextUtils.isEmpty(text) || available <= 0) {
			return;
		}
		// The size is set again on every row because a show-all row may have shrunk it.
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.getTextSize(),
				getResources().getDisplayMetrics()));
		textPaint.setColor(center ? CENTER_TEXT_COLOR : ITEM_TEXT_COLOR);
		String s = text.toString();
		float width = textPaint.measureText(s);
		if (width > available) {
			if (adapter.isShowAll()) {
				// 全部显示：缩小字号
				textPaint.setTextSize(textPaint.getTextSize() * available / width);
			} else {
				s = TextUtils.ellipsize(s, textPaint, available, TextUtils.TruncateAt.END).toString();
			}
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Ascent is negative and descent positive, so this baseline puts the text's vertical
		// middle on y.
		float baseline = y - (fm.ascent + fm.descent) / 2;
		canvas.drawText(s, getWidth() / 2f, baseline, textPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touches on a disabled or empty wheel to the parent.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 按下时停住正在进行的滚动（用户滚动仍在进行，抬起后再结束）
			removeCallbacks(scrollRunner);
			scroller.forceFinished(true);
			downY = y;
			lastY = y;
			isBeingDragged = false;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// Until the finger moves past the slop from the down point, the gesture may still be a
			// tap, and nothing scrolls.
			if (!isBeingDragged && Math.abs(y - downY) > touchSlop) {
				isBeingDragged = true;
				startScrolling();
			}
			if (isBeingDragged) {
				// Content follows the finger, so the position moves against the delta: a finger 12
				// px higher raises the position by 12, towards later rows.
				setAbsPosition(getAbsPosition() - Math.round(y - lastY));
				lastY = y;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				// Velocity is taken in pixels per second, capped at the platform maximum; it is
				// negated when flinging because the position grows opposite to the finger.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					fling(-velocity);
				} else {
					justify();
				}
			} else if (scrollingPerformed) {
				justify();
			} else {
				// 点击上下的项：滚到该项
				int target = currentItem + Math.round((y - getHeight() / 2f) / getItemHeight());
				// Taps that resolve to the centre row or to a row past either end do nothing. For
				// example, with a height of 200 and 40 px rows, y = 180 gives (180 - 100) / 40 = 2
				// rows on.
				if (target != currentItem && target >= 0 && target < getItemsCount()) {
					startScrolling();
					animateTo(target * getItemHeight(), TAP_SCROLL_DURATION);
				}
			}
			endTouch();
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture still settles any user scroll onto a row.
			if (isBeingDragged || scrollingPerformed) {
				justify();
			}
			endTouch();
			return true;
		}
		return true;
	}

	private void endTouch() {
		isBeingDragged = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrollingPerformed) {
			scrollingPerformed = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private void fling(int velocity) {
		// The fling is bounded to the same range setAbsPosition allows; flinging set to true makes
		// the runner justify once the fling stops.
		int max = Math.max(0, getItemsCount() - 1) * getItemHeight();
		removeCallbacks(scrollRunner);
		flinging = true;
		scroller.fling(0, getAbsPosition(), 0, velocity, 0, 0, 0, max);
		postOnAnimation(scrollRunner);
	}

	/** 对齐到最近的项，然后结束滚动 */
	private void justify() {
		// An offset of 0 means the wheel is already on a row, so the scroll finishes at once with
		// no animation.
		if (offset == 0) {
			flinging = false;
			finishScrolling();
			return;
		}
		animateTo(currentItem * getItemHeight(), JUSTIFY_DURATION);
	}

	/**
	 * Clearing flinging makes scrollRunner finish the user scroll when this animation ends,
	 * instead of justifying again.
	 */
	private void animateTo(int position, int duration) {
		removeCallbacks(scrollRunner);
		flinging = false;
		int start = getAbsPosition();
		scroller.startScroll(0, start, 0, position - start, duration);
		postOnAnimation(scrollRunner);
	}

	/** 代码修改时停止动画；正在拖动时用户滚动继续 */
	private void stopScrollingFromCode() {
		removeCallbacks(scrollRunner);
		scroller.forceFinished(true);
		flinging = false;
		// During a drag the user scroll stays open, so its finish is still reported when the
		// finger lifts.
		if (!isBeingDragged) {
			scrollingPerformed = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops frames from being posted to a view that has left the window.
		removeCallbacks(scrollRunner);
		super.onDetachedFromWindow();
	}
}
