/*
 * Drives an ImageView's matrix from two parts. baseMatrix fits the drawable centred inside the
 * padded view, suppMatrix holds the user's zoom and pan, and applyMatrix draws their product.
 * Layout size changes and update() rebuild the fit and drop the zoom. Pinch, double-tap and
 * one-finger drags change suppMatrix, and checkBoundsAndApply then recentres the image or pulls it
 * back to the edges. Zoom is read from suppMatrix alone, so 1.0 means the fitted size.
 */
package com.melvebex.weiqipei4s.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Zoom for an ImageView: fits the image (centred, whole image visible), then pinch or double-tap
 * zooms and one finger pans. A single tap goes to the OnViewTapListener. Call update() after the
 * drawable changes.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	/**
	 * Zoom limits relative to the fitted size; double-tap cycles through them from 1 to 1.75 to 3
	 * and back to 1.
	 */
	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	/** 适配 View 的矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 用户缩放、平移 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private final RectF rect = new RectF();

	private OnViewTapListener viewTapListener;
	/**
	 * Centroid of the pointers at the previous event, used as the pan origin.
	 */
	private float lastX, lastY;
	/**
	 * Pointer count at the last event; reset to 0 on up or cancel so the next gesture takes a
	 * fresh origin.
	 */
	private int lastPointerCount;
	/**
	 * Content size without padding, also the last size that onGlobalLayout compares against.
	 */
	private int viewWidth, viewHeight;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// The MATRIX scale type is required for setImageMatrix to take effect.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);

		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// onSingleTapConfirmed waits out the double-tap timeout, so a double tap never
				// also reports a single tap.
				if (viewTapListener != null) {
					viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				// Example: at 1.0 the target is 1.75, at 1.75 it is 3.0, and at 3.0 it returns to
				// 1.0; the 0.01 margin absorbs float drift from repeated scaling.
				float target = scale < MID_SCALE - 0.01f ? MID_SCALE
						: (scale < MAX_SCALE - 0.01f ? MAX_SCALE : MIN_SCALE);
				// zoomBy multiplies, so passing target/scale lands on the target; going from 1.75
				// to 3.0 applies about 1.71, centred on the tap point.
				zoomBy(target / scale, e.getX(), e.getY());
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						float factor = detector.getScaleFactor();
						// 限制在最小、最大缩放之间
						float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
						// Example: scale 2.8 with factor 1.2 would reach 3.36, so the target is
						// clamped to 3.0 and the applied factor is 3/2.8 ≈ 1.07.
						zoomBy(target / scale, detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		// If the view is not laid out yet, a zero width leaves baseMatrix as identity until
		// onGlobalLayout sees the real size and calls update again.
		update();
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	/**
	 * Fits the current drawable to the view again and drops any zoom.
	 */
	public void update() {
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		// Padding is subtracted so the fit covers only the content area.
		viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		suppMatrix.reset();
		Drawable d = imageView.getDrawable();
		if (d != null && viewWidth > 0 && viewHeight > 0) {
			int dw = d.getIntrinsicWidth();
			int dh = d.getIntrinsicHeight();
			if (dw > 0 && dh > 0) {
				RectF src = new RectF(0, 0, dw, dh);
				RectF dst = new RectF(0, 0, viewWidth, viewHeight);
				// CENTER keeps the aspect ratio and scales so the whole image fits; e.g. 2000x1000
				// in a 1000x1000 view is scaled by 0.5 and shifted 250 down.
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
			}
		}
		applyMatrix();
	}

	@Override
	public void onGlobalLayout() {
		int w = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int h = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		// This listener fires on every layout pass of the tree, so only a real size change resets
		// the fit and the zoom.
		if (w != viewWidth || h != viewHeight) {
			update();
		}
	}

	/** 当前相对适配大小的缩放倍数 */
	private float getScale() {
		suppMatrix.getValues(matrixValues);
		// MSCALE_X equals the zoom factor because suppMatrix only ever receives uniform scales and
		// translations.
		return matrixValues[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		suppMatrix.postScale(factor, factor, focusX, focusY);
		checkBoundsAndApply();
	}

	private void checkBoundsAndApply() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			applyMatrix();
			return;
		}
		// Bounds are checked on the full product, so rect becomes the image's rectangle in view
		// content coordinates.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		float dx = 0, dy = 0;
		// 比 View 小则居中，比 View 大则不留空白
		if (rect.height() <= viewHeight) {
			// Smaller than the view means centring; larger means closing any gap at the top or
			// bottom, e.g. height 1500 in a 1000 view with top at 50 gives dy = -50.
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With no drawable, only taps are detected, and the touch is still consumed.
		if (imageView.getDrawable() == null) {
			gestureDetector.onTouchEvent(event);
			return true;
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);

		// 单指拖动平移；手指数变化时重新取起点
		int pointerCount = event.getPointerCount();
		float x = 0, y = 0;
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		// Averaging keeps the pan origin at the fingers' centroid, and a change in finger count
		// resets it so lifting one of two fingers does not make the image jump.
		x /= pointerCount;
		y /= pointerCount;
		if (pointerCount != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = pointerCount;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Panning is skipped during a pinch and at the fitted size, where checkBoundsAndApply
			// would centre the image anyway.
			if (!scaleDetector.isInProgress() && getScale() > MIN_SCALE + 0.01f) {
				suppMatrix.postTranslate(x - lastX, y - lastY);
				checkBoundsAndApply();
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastPointerCount = 0;
			break;
		}
		// Consuming every event keeps the whole gesture stream flowing to both detectors.
		return true;
	}
}
