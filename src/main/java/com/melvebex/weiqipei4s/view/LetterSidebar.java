/*
 * Draws 27 labels in equal-height bands and maps the finger's y position to a band, so touching or
 * dragging jumps the attached ListView. onTouchEvent keeps the whole gesture by blocking parent
 * interception. selectLetter unwraps the header/footer wrapper and matches the letter against the
 * indexer's section labels, ignoring case.
 */
package com.melvebex.weiqipei4s.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Vertical A-Z (+#) strip beside a ListView. Touching a letter moves the list to the first row of
 * that letter, found through the list's adapter when it is a SectionIndexer whose sections are
 * the letters. The adapter is looked up at touch time, since it may be set after setListView.
 */
public class LetterSidebar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private static final int TEXT_COLOR = 0xFF666666;
	private static final int PRESSED_BACKGROUND = 0x33000000;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private ListView listView;
	private boolean pressed;

	public LetterSidebar(Context context) {
		this(context, null);
	}

	public LetterSidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setColor(TEXT_COLOR);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressed) {
			canvas.drawColor(PRESSED_BACKGROUND);
		}
		// Each band is height/27 and the text is 80% of a band but at most 14 dp; e.g. 540 px tall
		// at density 2 gives 20 px bands and 16 px text.
		float itemHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(itemHeight * 0.8f, 14 * density));
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < LETTERS.length; i++) {
			float centerY = itemHeight * i + itemHeight / 2;
			// Subtracting the average of ascent (negative) and descent puts the glyph's vertical
			// centre on centerY.
			canvas.drawText(LETTERS[i], getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Redraws only when entering the pressed state, not on every move.
			if (!pressed) {
				pressed = true;
				invalidate();
			}
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// Example: y 300 in a 540 px view gives 300/540*27 = 15, the letter P; y at or past
			// the bottom gives 27 or more and is skipped.
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			if (index >= 0 && index < LETTERS.length) {
				selectLetter(LETTERS[index]);
			}
			// Returning true for the down event is what makes later move and up events reach this
			// view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 列表移到该字母的第一行；没有该字母时不动 */
	private void selectLetter(String letter) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		// A ListView with header or footer views wraps its adapter, so the indexer is looked for
		// on the wrapped one.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof SectionIndexer)) {
			return;
		}
		SectionIndexer indexer = (SectionIndexer) adapter;
		Object[] sections = indexer.getSections();
		if (sections == null) {
			return;
		}
		for (int i = 0; i < sections.length; i++) {
			if (sections[i] != null && letter.equalsIgnoreCase(sections[i].toString())) {
				// Section positions count only adapter rows, so the header count is added to get
				// the ListView position.
				int position = indexer.getPositionForSection(i);
				if (position >= 0 && position < adapter.getCount()) {
					listView.setSelection(position + listView.getHeaderViewsCount());
				}
				// The first matching section ends the search, even when its position is out of
				// range.
				return;
			}
		}
	}
}
