/*
 * Serves an array as wheel rows: the count is the array's length, or 0 for a null array. A row's
 * text is the element itself when it is a CharSequence and its toString otherwise. The text size,
 * 18 sp by default, and the show-all switch are settable values the wheel reads while drawing.
 */
package com.melvebex.weiqipei4s.view.wheel.adapter;

import android.content.Context;

/**
 * Wheel adapter over an array. A null item shows as "".
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private static final int DEFAULT_TEXT_SIZE = 18;

	private T[] items;
	private int textSize = DEFAULT_TEXT_SIZE;
	private boolean showAll;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index out of range or a null element gives an empty text, which WheelView skips when
		// drawing.
		if (index < 0 || index >= getItemsCount() || items[index] == null) {
			return "";
		}
		T item = items[index];
		return item instanceof CharSequence ? (CharSequence) item : item.toString();
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	public int getTextSize() {
		return textSize;
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	@Override
	public boolean isShowAll() {
		return showAll;
	}
}
