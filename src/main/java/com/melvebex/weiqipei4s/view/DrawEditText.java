/*
 * Reports taps on the left or right compound drawable of this EditText to separate listeners. On
 * finger lift, the touch x is checked against a strip as wide as the drawable at the matching
 * edge. The right one is tried first, and a hit consumes the event; otherwise normal EditText
 * handling runs.
 */
package com.melvebex.weiqipei4s.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class DrawEditText extends EditText {

	public DrawEditText(Context context) {
		super(context);
	}

	public DrawEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public DrawEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Indexes into getCompoundDrawables, which orders left, top, right, bottom.
	 */
	final int DRAWABLE_LEFT = 0;
	final int DRAWABLE_TOP = 1;
	final int DRAWABLE_RIGHT = 2;
	final int DRAWABLE_BOTTOM = 3;

	private DrawableRightListener mRightListener;
	private DrawableLeftListener mLeftListener;

	public void setDrawableLeftListener(DrawableLeftListener listener) {
		this.mLeftListener = listener;
	}

	public void setDrawableRightListener(DrawableRightListener listener) {
		this.mRightListener = listener;
	}

	public interface DrawableRightListener {
		public void onDrawableRightClick(View view);
	}

	public interface DrawableLeftListener {
		public void onDrawableLeftClick(View view);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (null != mRightListener) {
				Drawable mDrawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
				// Padding is not subtracted: for a 400 px wide view and a 48 px drawable, x ≥ 352
				// counts as a hit.
				if (null != mDrawableRight && event.getX() >= (getWidth() - mDrawableRight.getBounds().width())) {
					mRightListener.onDrawableRightClick(this);
					// Returning true skips super, so EditText does not also handle this lift.
					return true;
				}
			}
			if (null != mLeftListener) {
				Drawable mDrawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
				// The left hit strip runs from x = 0 to the drawable's bound width.
				if (null != mDrawableLeft && event.getX() <= mDrawableLeft.getBounds().width()) {
					mLeftListener.onDrawableLeftClick(this);
					return true;
				}
			}

			break;
		}
		// All other actions, and lifts that miss both drawables, go to EditText as usual.
		return super.onTouchEvent(event);
	}
}
