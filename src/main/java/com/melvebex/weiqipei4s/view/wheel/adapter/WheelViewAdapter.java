package com.melvebex.weiqipei4s.view.wheel.adapter;

/**
 * Rows of a WheelView, drawn as text.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	/** Text of a row, never null. */
	CharSequence getItemText(int index);

	/** Text size in sp. */
	int getTextSize();

	/** true: the whole text is shown, shrunk to fit; false: cut with "..." */
	boolean isShowAll();
}
