/*
 * Lazily creates one shared AppManager whose live activity list other code adds to. finishAll
 * closes every listed activity that is not already finishing and then empties the list.
 */
package com.ishow.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，finishAll 时一并关闭
 */
public class AppManager {

	private static AppManager instance;

	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public List<Activity> getActivities() {
		return activities;
	}

	public void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
