/*
 * Keeps a process-wide list of activities that push and pop themselves, so that every live
 * instance of one activity class can be finished at once.
 */
package com.melvebex.weiqipei4s.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活界面的栈
 */
public class ScreenManager {
	private static ScreenManager instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activities.add(activity);
	}

	public void popActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishActivity(Class<?> cls) {
		// Iterating over a copy keeps the loop valid if finishing leads to a popActivity call that
		// changes the list.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Exact class match, so subclasses of cls are left running.
			if (activity.getClass() == cls) {
				activity.finish();
			}
		}
	}
}
