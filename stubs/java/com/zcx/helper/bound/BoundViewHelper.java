// Stand-in for the zcx helper library's view binding (not served by any registry): no app class
// carries binding annotations, so there is nothing to bind.
package com.zcx.helper.bound;

import android.view.View;

public class BoundViewHelper {

	public static void boundView(Object target, View root) {
	}

}
