/*
 * The coating is an ARGB bitmap the size of the view, drawn over the TextView's own text. It is
 * rebuilt on each size change and otherwise created lazily by onDraw or onTouchEvent once width
 * and height are both positive. Touches build a path that is stroked onto the bitmap with a CLEAR
 * paint, which makes those pixels fully transparent so the text shows through. The wiped share is
 * taken from a sample of those pixels.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Scratch card: an opaque grey coating is drawn over the text and the finger wipes it off. The
 * wiped share of the coating, in percent, goes to the onWipeListener on every move and on lift.
 */
public class RubberView extends TextView {

	public interface onWipeListener {
		void onWipe(int percent);
	}

	private static final int COATING_COLOR = 0xFFC0C0C0;
	private static final float STROKE_WIDTH = 40;
	/** 每隔几个像素取样 */
	private static final int SAMPLE_STEP = 4;

	private Bitmap coating;
	private Canvas coatingCanvas;
	/**
	 * Round caps and joins with a 40 px width give an even stroke, and CLEAR sets every pixel it
	 * covers to alpha 0, which is what getWipedPercent counts.
	 */
	private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Holds the whole current stroke since finger down and is redrawn in full on each move, which
	 * does no harm because clearing a pixel twice changes nothing.
	 */
	private final Path path = new Path();
	private float lastX, lastY;
	private onWipeListener wipeListener;

	public RubberView(Context context) {
		super(context);
		setupPaint();
	}

	public RubberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupPaint();
	}

	private void setupPaint() {
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeWidth(STROKE_WIDTH);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void setOnWipeListener(onWipeListener listener) {
		wipeListener = listener;
	}

	/**
	 * Covers the whole card again.
	 */
	public void init(Context context) {
		path.reset();
		if (coating != null) {
			// Refilling the existing bitmap keeps its size; if no bitmap exists yet, the next draw
			// or touch creates one that is already fully coated.
			coating.eraseColor(COATING_COLOR);
		}
		invalidate();
	}

	private void createCoating(int w, int h) {
		if (coating != null) {
			coating.recycle();
			coating = null;
			coatingCanvas = null;
		}
		// A zero width or height leaves coating null, which onDraw and onTouchEvent check for and
		// retry later.
		if (w > 0 && h > 0) {
			coating = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			coating.eraseColor(COATING_COLOR);
			coatingCanvas = new Canvas(coating);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		createCoating(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (coating == null) {
			createCoating(getWidth(), getHeight());
		}
		if (coating != null) {
			// Drawing at the scroll offset cancels the canvas's scroll translation, so the coating
			// stays over the visible area and lines up with the view-relative touch coordinates.
			canvas.drawBitmap(coating, getScrollX(), getScrollY(), null);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (coating == null) {
			createCoating(getWidth(), getHeight());
			if (coating == null) {
				return super.onTouchEvent(event);
			}
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			path.reset();
			path.moveTo(x, y);
			// 按下的点也擦掉
			path.lineTo(x + 0.1f, y);
			coatingCanvas.drawPath(path, erasePaint);
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The previous point is the control point and the midpoint to the new point is the
			// end, so the stroke curves smoothly through the sampled touch points.
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			coatingCanvas.drawPath(path, erasePaint);
			lastX = x;
			lastY = y;
			invalidate();
			reportWiped();
			return true;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			coatingCanvas.drawPath(path, erasePaint);
			path.reset();
			invalidate();
			reportWiped();
			return true;
		case MotionEvent.ACTION_CANCEL:
			path.reset();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void reportWiped() {
		if (wipeListener != null) {
			wipeListener.onWipe(getWipedPercent());
		}
	}

	/** 取样统计已擦掉（透明）的像素所占百分比 */
	private int getWipedPercent() {
		int w = coating.getWidth();
		int h = coating.getHeight();
		int[] row = new int[w];
		int total = 0;
		int wiped = 0;
		for (int y = 0; y < h; y += SAMPLE_STEP) {
			coating.getPixels(row, 0, w, 0, y, w, 1);
			for (int x = 0; x < w; x += SAMPLE_STEP) {
				total++;
				if ((row[x] >>> 24) == 0) {
					wiped++;
				}
			}
		}
		// Every fourth pixel in each direction is tested: a 100 by 40 coating gives 25 columns
		// times 10 rows, or 250 samples, and 124 transparent ones give 124 * 100 / 250 = 49
		// because the division floors.
		return total == 0 ? 0 : wiped * 100 / total;
	}
}
