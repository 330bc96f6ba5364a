// Stand-in for the refresh layout of the MaterialRefreshLayout library, which no registry serves:
// only its two listener interfaces came with the app, and nothing in the app lays it out.
package com.dorvonor.materialrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
	public MaterialRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
