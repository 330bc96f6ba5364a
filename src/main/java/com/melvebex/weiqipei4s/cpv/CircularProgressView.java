/*
 * Draws a single arc whose angle and length depend only on uptime, so no animator or per-frame
 * state is kept between frames. The size defaults to 40 dp, and the arc is inset so the
 * round-capped stroke stays inside a centred square.
 */
package com.melvebex.weiqipei4s.cpv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate spinner: an arc that turns and grows and shrinks while the view is shown. Each
 * frame is timed from the clock and asks for the next one only while visible.
 */
public class CircularProgressView extends View {

	private static final int COLOR = 0xFF2196F3;
	private static final float THICKNESS_DP = 3;
	private static final long ROTATE_PERIOD = 2000;
	private static final long SWEEP_PERIOD = 1500;
	private static final float MIN_SWEEP = 20;
	private static final float MAX_SWEEP = 290;
	private static final int DEFAULT_SIZE_DP = 40;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final float density;

	public CircularProgressView(Context context) {
		this(context, null);
	}

	public CircularProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setColor(COLOR);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(THICKNESS_DP * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps 40 dp unless the parent gives an exact size or an AT_MOST limit
		// smaller than that.
		int size = (int) (DEFAULT_SIZE_DP * density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Strokes are centred on the path, so half the stroke width is inset; for example, at
		// density 2 the 6 px stroke gives a 3 px inset.
		float inset = paint.getStrokeWidth() / 2;
		// Takes the largest square that fits the padded area, then centres it along the longer
		// axis.
		float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
		bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long now = SystemClock.uptimeMillis();
		// One full turn every 2000 ms; for example, at uptime 2500 the rotation is 500 * 360 /
		// 2000 = 90 degrees.
		float rotation = (now % ROTATE_PERIOD) * 360f / ROTATE_PERIOD;
		// 弧长在最小、最大之间往复
		double phase = (now % SWEEP_PERIOD) * 2 * Math.PI / SWEEP_PERIOD;
		// The cosine term runs from 0 to 1 and back, so the sweep grows from 20 at phase 0 to 290
		// at half the period (750 ms), then shrinks again.
		float sweep = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * (float) (0.5 - 0.5 * Math.cos(phase));
		// Minus 90 moves the start angle from 3 o'clock to 12 o'clock.
		canvas.drawArc(bounds, rotation - 90, sweep, false, paint);
		// Frames are requested only while the view and its ancestors are visible.
		if (isShown()) {
			postInvalidateOnAnimation();
		}
	}
}
